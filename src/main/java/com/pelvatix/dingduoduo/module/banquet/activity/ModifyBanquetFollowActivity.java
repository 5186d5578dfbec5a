/*
 * Lets a user add a new follow-up record to a banquet order or edit an existing one, then submit
 * it and return the resulting order status to the caller. onCreate builds the static views, fills
 * them and a single follow model from the launching Intent, and only then attaches the change
 * listeners. Every widget change writes straight into mModifyFollowModel or into the fields for
 * target-customer flag, entering situation and follow stage. Saving copies the two text fields
 * into the model and sends everything through ModifyBanquetFollowUseCase.
 * ModifyBanquetFollowObserver reports success back through setResult with the new status and flag.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.place.ModifyBanquetFollowUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.place.BanquetFollowListResModel;
import com.pelvatix.data.model.place.TableStyleModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.CallPhoneDialog;
import com.pelvatix.dingduoduo.base.ui.util.BanquetUtils;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.module.banquet.adapter.TableStyleRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.popup.EnterShopCountPopupWindow;
import com.pelvatix.dingduoduo.module.banquet.popup.FollowStatePopupWindow;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

/**
 * 描述：宴会记录-新增/编辑跟进
 */
public class ModifyBanquetFollowActivity extends BaseActivity implements TimePickerView.OnTimeSelectListener {

    /**
     * Follow methods. Index 0 is the default for a new record, and the three radio ids in
     * initListener map to indexes 0, 1 and 2.
     */
    public static final String[] FOLLOW_TYPE_ARRAY = {
            "电话", "微信", "面谈"
    };
    /**
     * Follow events, one radio button each in frgFollowEvent. Each label is also the button's tag,
     * so a stored event can be matched back to its button.
     */
    public static final String[] FOLLOW_EVENT_ARRAY = {
            "邀约", "场地", "餐标", "菜品", "订金", "合同", "筹备", "回访"
    };
    /**
     * Warning levels. A record's wish warning is stored as one of these exact strings, and an
     * empty string means no warning.
     */
    public static final String[] FOLLOW_WARNING_ARRAY = {
            "★", "★★", "★★★", "★★★★", "★★★★★"
    };
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_follow_title)
    TextView tvFollowTitle;
    @BindView(R.id.rg_is_target_customer)
    RadioGroup rgIsTargetCustomer;
    @BindView(R.id.rb_is_target_customer)
    RadioButton rbIsTargetCustomer;
    @BindView(R.id.rb_not_target_customer)
    RadioButton rbNotTargetCustomer;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_enter_shop_count)
    View llEnterShopCount;
    @BindView(R.id.tv_enter_shop_count)
    TextView tvEnterShopCount;

    @BindView(R.id.ll_follow_state)
    View llFollowState;
    @BindView(R.id.tv_follow_state)
    TextView tvFollowState;


    @BindView(R.id.tv_follow_person)
    TextView tvFollowPerson;
    @BindView(R.id.tv_follow_date)
    TextView tvFollowDate;
    @BindView(R.id.rg_follow_type)
    RadioGroup rgFollowType;
    @BindView(R.id.frg_follow_event)
    FlowRadioGroup frgFollowEvent;
    @BindView(R.id.et_follow_content)
    EditText etFollowContent;
    @BindView(R.id.tv_follow_warning)
    TextView tvFollowWarning;
    @BindView(R.id.et_leader_advice)
    EditText etLeaderAdvice;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;

    private int mBanquetOrderID;
    private int mBanquetOrderStatus;//宴会订单状态
    private String mCustomerName;
    private String mCustomerPhone;
    private int mIsTargetCustomer; //是否确认为有效客户，1 是，0 否
    /**
     * The record being edited or created. Widget listeners mutate it in place, and the same object
     * is read when the save request is built.
     */
    private BanquetFollowListResModel.BanquetFollowModel mModifyFollowModel;
    private ModifyBanquetFollowUseCase mModifyBanquetFollowUseCase;

    /**
     * Bottom popup for picking a wish warning. tvClear is kept as a field so initListener can
     * attach its handler after initWarningWindow inflates it.
     */
    private PopupWindow mWarningWindow;
    TextView tvClear;
    private TableStyleRecyAdapter mWarningAdapter;
    /**
     * One entry per FOLLOW_WARNING_ARRAY item, in the same order. It is shared with
     * mWarningAdapter, so clearing flags here and resetting it updates the grid.
     */
    private List<TableStyleModel> mWarningList;

    private TimePickerView pvDatePicker;// 选择日期、时间
    private EnterShopCountPopupWindow mShopCountPop;
    private FollowStatePopupWindow mFollowStatePop;

    private int mEnteringSituation;//宴会进店洽谈情况
    private int mFollowStage;//宴会跟进阶段
    /**
     * The two origin values stay fixed after initStateAndData. They form the lower limit that the
     * popups in onViewClicked enforce on user choices.
     */
    private int mOriginFollowStage; //原始宴会跟进情况，用于降级处理
    private int mOriginEnteringSituation; //原始宴会进店情况，用于降级处理
    private int mFrom;           //0为店内，1为总部
    private long mShopId;        //当前要查看的店铺id

    /**
     * Call order matters here. initView must create the event buttons and the warning adapter
     * before initStateAndData checks a button and fills the adapter. initListener comes last, so
     * the initial check() calls on the radio groups do not fire its handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_banquet_follow);
        ButterKnife.bind(this);
        initView();
        initStateAndData();
        initListener();
    }

    private void initView() {
        // The title bar's right-hand text serves as the save button, and onViewClicked handles it
        // as tv_right_text.
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getString(R.string.caption_common_save));
        // 限制输入长度
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etFollowContent, 600);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etLeaderAdvice, 200);
        initDatePicker();
        initWarningWindow();
        for (String item : FOLLOW_EVENT_ARRAY) {
            final RadioButton radioButton = ViewUtil.getFollowFlowRadioButton(this);
            radioButton.setText(item);
            radioButton.setTag(item);
            // This listener reads mModifyFollowModel, which is still null at this point. That is
            // only fine because no button is checked until initStateAndData has assigned the
            // model.
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mModifyFollowModel.setFollowEvent((String) buttonView.getTag());
                }
            });
            frgFollowEvent.addView(radioButton);
        }

        // 领导建议权限
        float cornersDp = getResources().getDimensionPixelSize(R.dimen.common_button_corners_5);
        int strokeWidth = getResources().getDimensionPixelSize(R.dimen.common_small_line_height);
        // Only a permission value of exactly 1 makes the leader-advice field editable. Any other
        // value disables it and greys its background.
        if (DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermitssAllowEditAdviceOfLeaders() == 1) {
            etLeaderAdvice.setEnabled(true);
            ViewUtil.initBackground(etLeaderAdvice, R.color.white,
                    new float[]{cornersDp, cornersDp, cornersDp, cornersDp, cornersDp, cornersDp, cornersDp, cornersDp},
                    strokeWidth, R.color.grayD2);
        } else {
            etLeaderAdvice.setEnabled(false);
            ViewUtil.initBackground(etLeaderAdvice, R.color.grayE8,
                    new float[]{cornersDp, cornersDp, cornersDp, cornersDp, cornersDp, cornersDp, cornersDp, cornersDp},
                    strokeWidth, R.color.grayD2);
        }
    }

    private void initDatePicker() {
        // 设置最大限制时间
        Calendar maxDate = TimeUtil.getSystemRealNowTimeCalendar();
        // Calendar months are zero-based, so month 11 makes the upper bound the last second of
        // that year's final month.
        maxDate.set(2098, 11, 31, 23, 59, 59);
        // The six true flags show year through second. The range starts at the current time, so a
        // follow date earlier than now cannot be picked.
        pvDatePicker = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(TimeUtil.getSystemRealNowTimeCalendar(), maxDate)
                .setDecorView(null)
                .build();
    }

    /**
     * Reuses a generic list popup layout, retitled for warnings and with its clear button shown.
     * The grid has three columns, so the five star levels fill one row of three and a second row
     * of two.
     */
    private void initWarningWindow() {
        View warningView = LayoutInflater.from(this).inflate(R.layout.popup_meal_type, null);
        mWarningWindow = ViewUtil.getBottomPopupWindow(warningView);
        tvClear = (TextView) warningView.findViewById(R.id.tv_clear);
        tvClear.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) warningView.findViewById(R.id.tv_title);
        tvTitle.setText("意愿预警");

        final RecyclerView rvTable = (RecyclerView) warningView.findViewById(R.id.rv_meal_type_list);
        rvTable.setHasFixedSize(true);
        rvTable.setLayoutManager(new GridLayoutManager(this, 3));
        rvTable.setItemAnimator(new DefaultItemAnimator());
        mWarningAdapter = new TableStyleRecyAdapter(this);
        rvTable.setAdapter(mWarningAdapter);
        // 取消
        warningView.findViewById(R.id.tv_cancel).setOnClickListener(v -> mWarningWindow.dismiss());
        // 返回
        warningView.findViewById(R.id.btn_back).setOnClickListener(v -> mWarningWindow.dismiss());
    }

    /**
     * Every int extra defaults to 0 when absent. The target-customer, follow-index and
     * follow-model keys begin with a space, and modifySuccess writes results back under the same
     * exact strings, so callers must use them verbatim.
     */
    private void initStateAndData() {
        mBanquetOrderID = getIntent().getIntExtra("banquet_order_id", 0);
        mBanquetOrderStatus = getIntent().getIntExtra("banquet_order_status", 0);
        mIsTargetCustomer = getIntent().getIntExtra(" banquet_is_target_customer", 0);
        mCustomerName = getIntent().getStringExtra("banquet_customer_name");
        mCustomerPhone = getIntent().getStringExtra("banquet_customer_phone");

        mFrom = getIntent().getIntExtra("from", 0);
        mShopId = getIntent().getLongExtra("shop_id", 0);

        // 获取进店情况和跟进阶段
        mEnteringSituation = getIntent().getIntExtra("banquet_enter_shop_count", 0);
        mFollowStage = getIntent().getIntExtra("banquet_follow_state", 0);
        mOriginFollowStage = mFollowStage;
        mOriginEnteringSituation = mEnteringSituation;
        tvEnterShopCount.setText(BanquetUtils.getEnterShopNameById(mEnteringSituation));
        tvFollowState.setText(BanquetUtils.getFollowStateNameById(mFollowStage));

        tvName.setText(mCustomerName);
        tvPhone.setText(mCustomerPhone);
        // The phone extra must be present, because contains is called on it directly. A number
        // containing '*' is shown in the plain title colour with no tap action. Any other number
        // becomes tappable and opens the call dialog.
        if (mCustomerPhone.contains("*")) {
            tvPhone.setTextColor(getResources().getColor(R.color.theme_text_title));
        } else {
            tvPhone.setTextColor(getResources().getColor(R.color.blue_20));
            tvPhone.setOnClickListener(v -> {
                createCallPhoneDialog();
            });
        }

        //获取跟进次数
        int mFollowIndex = getIntent().getIntExtra(" banquet_follow_index", 0);
        // The follow index is formatted into the caption string, and a missing extra shows as 0.
        tvFollowTitle.setText(String.format(getString(R.string.caption_banquet_follow_list_number), mFollowIndex));

        //mModifyFollowModel为空则是新增跟进，否则是修改跟进
        mModifyFollowModel = (BanquetFollowListResModel.BanquetFollowModel) getIntent().getSerializableExtra(" banquet_follow_model");
        if (mModifyFollowModel == null) {
            tvTitle.setText("添加跟进");
            // 创建
            mModifyFollowModel = new BanquetFollowListResModel.BanquetFollowModel();
            mModifyFollowModel.setFollowUser(DataCacheUtil.getInstance().getLoginUserBean().getRealName());
            // Follow dates are kept as a long whose decimal digits are year, month, day, hour,
            // minute and second in yyyyMMddHHmmss order. onTimeSelect and modifyBanquetFollow rely
            // on that layout.
            mModifyFollowModel.setFollowDate(Long.parseLong(TimeUtil.getSystemRealNowTimeString("yyyyMMddHHmmss")));
            mModifyFollowModel.setFollowMethod(FOLLOW_TYPE_ARRAY[0]);
        } else {
            // 修改
            tvTitle.setText("编辑跟进");
        }
        // Any value other than 1 checks the "not target" button. The rgIsTargetCustomer listener
        // is not attached yet, so mIsTargetCustomer is not rewritten here.
        rgIsTargetCustomer.check(mIsTargetCustomer == 1 ? R.id.rb_is_target_customer : R.id.rb_not_target_customer);

        // 确认是否有效
        if (mBanquetOrderStatus == 2001) {//仅此宴会单状态时可编辑
            rbIsTargetCustomer.setEnabled(true);
            rbNotTargetCustomer.setEnabled(true);
        } else {
            rbIsTargetCustomer.setEnabled(false);
            rbNotTargetCustomer.setEnabled(false);
        }


        tvFollowPerson.setText(TextUtils.isEmpty(mModifyFollowModel.getFollowUser()) ? "" : mModifyFollowModel.getFollowUser());
        tvFollowDate.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(mModifyFollowModel.getFollowDate()), "yyyyMMddHHmmss", "yyyy年M月d日 HH:mm:ss"));
        String mode = TextUtils.isEmpty(mModifyFollowModel.getFollowMethod()) ? "" : mModifyFollowModel.getFollowMethod();
        // An empty or unrecognised method falls to the default branch and checks the phone button.
        switch (mode) {
            case "微信":
                rgFollowType.check(R.id.rb_type_wechat);
                break;
            case "面谈":
                rgFollowType.check(R.id.rb_type_face);
                break;
            default:
                rgFollowType.check(R.id.rb_type_phone);
                break;
        }

        // An empty event checks the first button, and that button's own listener sets the model
        // too. The explicit setter keeps the model correct regardless.
        if (TextUtils.isEmpty(mModifyFollowModel.getFollowEvent())) {
            ((RadioButton) frgFollowEvent.getChildAt(0)).setChecked(true);
            mModifyFollowModel.setFollowEvent(FOLLOW_EVENT_ARRAY[0]);
        } else {
            // If the stored event matches no button's tag, no event button is checked and the
            // model keeps its stored event.
            checkFollowEvent(mModifyFollowModel.getFollowEvent());
        }

        etFollowContent.setText(TextUtils.isEmpty(mModifyFollowModel.getFollowContent()) ? "" : mModifyFollowModel.getFollowContent());
        mWarningList = new ArrayList<>();
        for (String item : FOLLOW_WARNING_ARRAY) {
            TableStyleModel model = new TableStyleModel();
            model.setTableStyle(item);
            // A level is marked selected only when its string exactly equals the stored wish
            // warning. Null or empty selects nothing.
            if (item.equals(mModifyFollowModel.getWishWarn())) {
                model.setSelected(true);
            } else {
                model.setSelected(false);
            }
            mWarningList.add(model);
        }
        mWarningAdapter.setTableStyleList(mWarningList);
        tvFollowWarning.setText(TextUtils.isEmpty(mModifyFollowModel.getWishWarn()) ? "" : mModifyFollowModel.getWishWarn());
        etLeaderAdvice.setText(TextUtils.isEmpty(mModifyFollowModel.getAdviceOfLeaders()) ? "" : mModifyFollowModel.getAdviceOfLeaders());
    }


    private void createCallPhoneDialog() {
        new CallPhoneDialog.Builder(this)
                .setTitle(mCustomerPhone)
                .setPositiveButton(getStringRes(R.string.caption_detail_call), (dialog, which) -> {
                    // The call starts only when checkPermission returns true for CALL_PHONE. The
                    // dialog is dismissed in either case.
                    if (checkPermission(Manifest.permission.CALL_PHONE, 1002))
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCustomerPhone)));
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton()
                .show();
    }

    /**
     * Compares each button's tag with the event and checks the first match, then stops. With no
     * match it leaves the group as it was.
     */
    private void checkFollowEvent(String event) {
        for (int i = 0; i < frgFollowEvent.getChildCount(); i++) {
            RadioButton button = (RadioButton) frgFollowEvent.getChildAt(i);
            if (button.getTag().equals(event)) {
                button.setChecked(true);
                break;
            }
        }
    }

    private void initListener() {
        // These handlers run only for changes after initStateAndData, so later user clicks keep
        // the model and mIsTargetCustomer in step with the radio groups.
        rgFollowType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_type_phone:
                    mModifyFollowModel.setFollowMethod(FOLLOW_TYPE_ARRAY[0]);
                    break;
                case R.id.rb_type_wechat:
                    mModifyFollowModel.setFollowMethod(FOLLOW_TYPE_ARRAY[1]);
                    break;
                case R.id.rb_type_face:
                    mModifyFollowModel.setFollowMethod(FOLLOW_TYPE_ARRAY[2]);
                    break;
            }
        });

        rgIsTargetCustomer.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_is_target_customer:
                    mIsTargetCustomer = 1;
                    break;
                case R.id.rb_not_target_customer:
                    mIsTargetCustomer = 0;
                    break;
            }
        });
        // A tap copies the tapped item's label into the model and the summary text, then closes
        // the popup. A position whose getItem returns null only closes it.
        mWarningAdapter.setOnItemClickedListener((view, position) -> {
            // 选择预警
            TableStyleModel tableStyleModel = mWarningAdapter.getItem(position);
            if (tableStyleModel != null) {
                mModifyFollowModel.setWishWarn(tableStyleModel.getTableStyle());
                tvFollowWarning.setText(tableStyleModel.getTableStyle());
            }
            // 关闭弹窗
            mWarningWindow.dismiss();
        });
        // Clearing stores an empty string, unselects every level and pushes the list back to the
        // adapter, so a reopened popup shows nothing selected.
        tvClear.setOnClickListener(v -> {
            //清除
            mModifyFollowModel.setWishWarn("");
            for (TableStyleModel item : mWarningList) {
                item.setSelected(false);
            }
            mWarningAdapter.setTableStyleList(mWarningList);
            tvFollowWarning.setText("");
            mWarningWindow.dismiss();
        });
    }

    @OnClick({R.id.tv_follow_date, R.id.ll_enter_shop_count, R.id.tv_follow_warning, R.id.ll_follow_state,
            R.id.tv_right_text, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_follow_date:
                hideKeyboard();
                // Presets the picker to the model's current follow date before showing it. That
                // date must parse in yyyyMMddHHmmss format.
                pvDatePicker.setDate(TimeUtil.getCalendarByLongDateFormater(mModifyFollowModel.getFollowDate(), "yyyyMMddHHmmss"));
                pvDatePicker.show();
                break;
            case R.id.ll_enter_shop_count:
                // 进店客数
                mShopCountPop = new EnterShopCountPopupWindow(this, (esModel) -> {
                    // 降级处理
                    if (esModel.getType() < mOriginEnteringSituation) {
                        return;
                    }
                    mShopCountPop.dismiss();
                    mEnteringSituation = esModel.getType();
                    tvEnterShopCount.setText(esModel.getName());
                });
                // 设置当前值
                mShopCountPop.setCurrentEnteringSituation(mOriginEnteringSituation);
                mShopCountPop.showAtLocation(tvEnterShopCount, Gravity.BOTTOM, 0, 0);
                mShopCountPop.updateData(Arrays.asList(BanquetUtils.esArray), BanquetUtils.getEnterShopById(mEnteringSituation));
                break;
            case R.id.ll_follow_state:
                // 跟进阶段
                mFollowStatePop = new FollowStatePopupWindow(this, (fsModel) -> {
                    // 降级处理
                    if (fsModel.getType() < mOriginFollowStage) {
                        return;
                    }
                    mFollowStatePop.dismiss();
                    mFollowStage = fsModel.getType();
                    tvFollowState.setText(fsModel.getName());
                });
                // 设置当前值
                mFollowStatePop.setCurrentFollowState(mOriginFollowStage);
                mFollowStatePop.showAtLocation(tvFollowState, Gravity.BOTTOM, 0, 0);
                mFollowStatePop.updateData(Arrays.asList(BanquetUtils.fsArray), BanquetUtils.getFollowStateById(mFollowStage));
                break;
            case R.id.tv_follow_warning:
                hideKeyboard();
                mWarningWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_right_text:
                // Nothing is sent when verifyParams returns false. It also copies the two text
                // fields into the model, so it must run before the request is built.
                if (verifyParams()) {
                    //将数据提交给后台
                    modifyBanquetFollow(mBanquetOrderID, mIsTargetCustomer, mModifyFollowModel);
                }
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Stores the picked date as a yyyyMMddHHmmss long and redisplays it in the long date
        // format.
        mModifyFollowModel.setFollowDate(Long.parseLong(TimeUtil.getStringByDate(date, "yyyyMMddHHmmss")));
        tvFollowDate.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(mModifyFollowModel.getFollowDate()), "yyyyMMddHHmmss", "yyyy年M月d日 HH:mm:ss"));
    }

    /**
     * Copies both text fields into the model unconditionally, including empty text. Only a missing
     * follow event blocks the save.
     */
    private boolean verifyParams() {
        mModifyFollowModel.setFollowContent(this.etFollowContent.getText().toString());
        mModifyFollowModel.setAdviceOfLeaders(this.etLeaderAdvice.getText().toString());
        if (TextUtils.isEmpty(mModifyFollowModel.getFollowEvent())) {
            showToast("请选择跟进事项");
            return false;
        }
        return true;
    }

    /**
     * Derives the new order status only from the final target-customer flag: 1 gives 2002 and any
     * other value gives 1008. The status and flag are returned to the caller as RESULT_OK.
     */
    private void modifySuccess() {
        Intent intent = new Intent();
        //根据是否有效客户修改订单状态
        if (mIsTargetCustomer == 1)
            mBanquetOrderStatus = 2002;
        else mBanquetOrderStatus = 1008;
        intent.putExtra("banquet_order_status", mBanquetOrderStatus);
        intent.putExtra(" banquet_is_target_customer", mIsTargetCustomer);
        setResult(RESULT_OK, intent);
        finishView();
    }

    // ---------------------------------------------------修改跟进到后台接口----------------------------------------------------//

    /**
     * 描述：新增/修改跟进
     */
    public void modifyBanquetFollow(int placeOrderId, int isTargetCustomer, BanquetFollowListResModel.BanquetFollowModel model) {
        // A new use case is created on each save, and the field holds only the most recent one for
        // disposal in onDestroy.
        mModifyBanquetFollowUseCase = App.getDingduoduoService().create(ModifyBanquetFollowUseCase.class);
        // The group-empty-shop mode is on only when the screen was opened from the head office
        // (mFrom == 1) without a shop id.
        mModifyBanquetFollowUseCase.setIsGroupEmptyShop(mFrom == 1 && mShopId == 0);
        try {
            ModifyBanquetFollowUseCase.Params params = new ModifyBanquetFollowUseCase.Params.Builder()
                    .placeOrderID(placeOrderId)
                    .isTargetCustomer(isTargetCustomer)
                    .id(model.getId())
                    .followDate(model.getFollowDate())
                    .followMethod(model.getFollowMethod())
                    .followEvent(model.getFollowEvent())
                    .followContent(model.getFollowContent())
                    .adviceOfLeaders(model.getAdviceOfLeaders())
                    .wishWarn(model.getWishWarn())
                    // 加上进店信息和跟进阶段
                    .enteringSituation(mEnteringSituation)
                    .followStage(mFollowStage)
                    .build();
            // Loading is shown only after execute returns. If building the params throws
            // JSONException, the error is only printed and no request or loading indicator
            // appears.
            mModifyBanquetFollowUseCase.execute(new ModifyBanquetFollowObserver(), params);
            showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any response from the server counts as success. onNext hides loading and closes the screen
     * with the result, while onError hides loading and passes the error to ErrorUtil for display.
     */
    private final class ModifyBanquetFollowObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel model) {
            hideLoading();
            modifySuccess();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(ModifyBanquetFollowActivity.this, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field stays null until a save is attempted, so the check skips disposal when the
        // screen closes without saving.
        if (mModifyBanquetFollowUseCase != null) {
            mModifyBanquetFollowUseCase.dispose();
        }
    }
}
