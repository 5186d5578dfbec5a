/*
 * Lets the user enter one banquet deposit, either a new one or an existing one passed in for
 * editing, and hands the updated deposit list back to the calling screen. onCreate binds the views
 * and builds a date picker and two bottom popups: one for the fixed pay methods and one for
 * deposit types loaded from the server. It then reads the intent extras into mSelectDepositModel
 * and starts requests for deposit types, receiving staff and, when enabled, an automatic receipt
 * number. Popup and picker choices are written straight into mSelectDepositModel, while the text
 * fields are copied into it only on save. On save the model replaces the entry with the same uuid
 * or is appended, and the whole list is returned through setResult under the key it arrived with.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreReceptPersonListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.PayCodeUseCase;
import com.pelvatix.core.domain.interactor.usecase.place.GetPlaceReserveMoneyListUseCase;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.PayCodeModel;
import com.pelvatix.data.model.order.StoreReceptPersonListModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.PlaceReserveMoenyListModel;
import com.pelvatix.data.model.place.TableStyleModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.module.banquet.adapter.DepositTypeRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.TableStyleRecyAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 添加/修改宴会订金
 */
public class ModifyBanquetDepositActivity extends BaseActivity implements TimePickerView.OnTimeSelectListener {

    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.et_deposit_money)
    EditText etDepositMoney;
    @BindView(R.id.tv_deposit_type)
    TextView tvDepositType;
    @BindView(R.id.tv_deposit_pay_way)
    TextView tvDepositPayWay;
    @BindView(R.id.et_deposit_payer)
    EditText etDepositPayer;
    @BindView(R.id.tv_deposit_pay_time)
    TextView tvDepositPayTime;
    @BindView(R.id.et_deposit_code)
    EditText etDepositCode;
    @BindView(R.id.tv_deposit_receiver)
    TextView tvDepositReceiver;
    @BindView(R.id.tv_deposit_receiver_title)
    TextView tvDepositReceiverTitle;
    @BindView(R.id.et_deposit_remark)
    EditText etDepositRemark;

    /**
     * Bottom popup for pay method; it reuses TableStyleModel and TableStyleRecyAdapter to show
     * plain labels.
     */
    private PopupWindow mTableStyleWindow;
    /**
     * Created only in initUserServicePopupWindow after the staff list arrives, and null until
     * then, which onViewClicked checks before opening it.
     */
    private PopupWindow mUserServicePopupWindow;
    private PopupWindow mDepositTypeWindow;

    /**
     * The five fixed pay methods; each TableStyleModel holds the method label in tableStyle and a
     * selected flag that drives highlighting.
     */
    private List<TableStyleModel> mPayWayList;
    /**
     * Runs parallel to the list the staff adapter currently shows: entry i is true when shown row
     * i is the chosen receiver. It is rebuilt whenever the shown list changes.
     */
    private List<Boolean> mIsUserServiceSelectedList;
    private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
    /**
     * Starts empty so setDepositTypeSelectStatus can run before the server list arrives;
     * getPlaceReserveMoneyList replaces it.
     */
    private List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> mDepositTypeList = new ArrayList<>();
    /**
     * Deposit list passed in through the intent, edited in place and returned on save.
     */
    private ArrayList<BanquetOrderDetailResModel.BanquetDepositModel> mDepositList;


    private TableStyleRecyAdapter mTableStyleRecyAdapter;
    private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;
    private DepositTypeRecyAdapter mDepositTypeRecyAdapter;

    /**
     * Letter filter row in the staff popup: child 0 is the "all" button, followed by one button
     * per distinct first letter in sorted order.
     */
    FlowRadioGroup frgFirstLetters;

    /**
     * Label of the filter button most recently checked in the staff popup.
     */
    private String mSelectUserServiceLetter;
    /**
     * Filter label that was active when a receiver was last picked; changeUserServiceEdit restores
     * it when the popup reopens. It stays null until the first pick.
     */
    private String mConfirmUserServiceLetter;

    private GetStoreReceptPersonListUseCase mGetStoreReceptPersonListUseCase;
    private GetPlaceReserveMoneyListUseCase mGetPlaceReserveMoneyListUseCase;
    private PayCodeUseCase mPayCodeUseCase;

    private TimePickerView pvDepositDate;
    /**
     * Working copy of the deposit being created or edited; each popup and picker choice writes
     * into it, and save copies the text fields in.
     */
    private BanquetOrderDetailResModel.BanquetDepositModel mSelectDepositModel;
    /**
     * True when opened with is_modify_deposit; save then replaces the entry by uuid instead of
     * appending.
     */
    private boolean mIsModify;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_banquet_deposit);
        ButterKnife.bind(this);

        // Order matters: initView creates the adapters and popups that initStateAndData fills and
        // that initListener attaches click handlers to.
        initView();
        initStateAndData();
        initListener();
    }

    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_place_venue_deposit));
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setText(getStringRes(R.string.caption_common_save));

        // Payer and receipt number are capped at 20 characters, remark at 600.
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etDepositPayer, 20);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etDepositCode, 20);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etDepositRemark, 600);

        initTimePicker();
        initMealTimeWindow();
        initDepositTypeWindow();
    }

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this sets the lower bound to January 1, 1901; the
        // upper bound below is the current time, so future pay dates cannot be picked.
        startDate.set(1901, 0, 1);
        // 时间选择器
        pvDepositDate = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(startDate, TimeUtil.getSystemRealNowTimeCalendar())
                .setDecorView(null)
                .build();
    }

    /**
     * Builds the pay method popup over mPayWayList, in a three-column grid.
     */
    private void initMealTimeWindow() {
        mPayWayList = new ArrayList<>();
        // These literal labels are what gets stored as payMethod; setTableStyleSelectStatus
        // matches a saved value against them by equality, so a value outside this set highlights
        // nothing.
        mPayWayList.add(new TableStyleModel("现金", false));
        mPayWayList.add(new TableStyleModel("刷卡", false));
        mPayWayList.add(new TableStyleModel("微信", false));
        mPayWayList.add(new TableStyleModel("支付宝", false));
        mPayWayList.add(new TableStyleModel("转账", false));

        View tableStyleView = LayoutInflater.from(this).inflate(R.layout.popup_meal_type, null);
        mTableStyleWindow = ViewUtil.getBottomPopupWindow(tableStyleView);
        ((TextView) tableStyleView.findViewById(R.id.tv_title)).setText("支付方式");
        RecyclerView rvTableStyle = tableStyleView.findViewById(R.id.rv_meal_type_list);
        rvTableStyle.setHasFixedSize(true);
        rvTableStyle.setLayoutManager(new GridLayoutManager(this, 3));
        rvTableStyle.setItemAnimator(new DefaultItemAnimator());
        mTableStyleRecyAdapter = new TableStyleRecyAdapter(this);
        rvTableStyle.setAdapter(mTableStyleRecyAdapter);
        // The adapter gets the same list instance, so flag changes made in
        // setTableStyleSelectStatus appear after notifyDataSetChanged without resetting the list.
        mTableStyleRecyAdapter.setTableStyleList(mPayWayList);

        tableStyleView.findViewById(R.id.tv_cancel).setOnClickListener(v -> mTableStyleWindow.dismiss());
        tableStyleView.findViewById(R.id.btn_back).setOnClickListener(v -> mTableStyleWindow.dismiss());
    }

    /**
     * Uses the same layout as the pay method popup, but the adapter starts empty until
     * getPlaceReserveMoneyList fills it.
     */
    private void initDepositTypeWindow() {
        View tableStyleView = LayoutInflater.from(this).inflate(R.layout.popup_meal_type, null);

        mDepositTypeWindow = ViewUtil.getBottomPopupWindow(tableStyleView);
        ((TextView) tableStyleView.findViewById(R.id.tv_title)).setText("订金类型");
        RecyclerView rvTableStyle = tableStyleView.findViewById(R.id.rv_meal_type_list);
        rvTableStyle.setHasFixedSize(true);
        rvTableStyle.setLayoutManager(new GridLayoutManager(this, 3));
        rvTableStyle.setItemAnimator(new DefaultItemAnimator());
        mDepositTypeRecyAdapter = new DepositTypeRecyAdapter(this);
        rvTableStyle.setAdapter(mDepositTypeRecyAdapter);

        tableStyleView.findViewById(R.id.tv_cancel).setOnClickListener(v -> mDepositTypeWindow.dismiss());
        tableStyleView.findViewById(R.id.btn_back).setOnClickListener(v -> mDepositTypeWindow.dismiss());
    }

    /**
     * Called only from getStoreReceptPersonList, that is, after a staff response with a non-null
     * list.
     */
    private void initUserServicePopupWindow() {
        View userServiceView = LayoutInflater.from(this).inflate(R.layout.popup_user_service, null);
        mUserServicePopupWindow = ViewUtil.getBottomPopupWindow(userServiceView);
        RecyclerView rvUserService = userServiceView.findViewById(R.id.rv_user_service_list);
        rvUserService.setHasFixedSize(true);
        rvUserService.setLayoutManager(new GridLayoutManager(this, 3));
        rvUserService.setItemAnimator(new DefaultItemAnimator());
        mOrderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(this);
        rvUserService.setAdapter(mOrderUserServiceRecyAdapter);

        // Single choice: every flag is cleared and the tapped one is set. Position indexes the
        // currently shown, possibly filtered, list, which matches mIsUserServiceSelectedList as
        // rebuilt by setUserServiceSelectStatus.
        mOrderUserServiceRecyAdapter.setOnItemClickedListener((view, position) -> {
            for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
                mIsUserServiceSelectedList.set(i, false);
            }

            mIsUserServiceSelectedList.set(position, true);
            mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);

            // The receiver goes into the model immediately and the popup closes, with no separate
            // confirm step.
            mSelectDepositModel.setReceiveUser(mOrderUserServiceRecyAdapter.getUserServiceID(position));
            mSelectDepositModel.setReceiveUserName(mOrderUserServiceRecyAdapter.getUserServiceName(position));
            mConfirmUserServiceLetter = mSelectUserServiceLetter;
            tvDepositReceiver.setText(TextUtils.isEmpty(mOrderUserServiceRecyAdapter.getUserServiceName(position)) ? "" :
                    mOrderUserServiceRecyAdapter.getUserServiceName(position));
            mUserServicePopupWindow.dismiss();
        });

        frgFirstLetters = userServiceView.findViewById(R.id.frg_user_service_letters);
        // 首字母RadioButton布局参数
        RadioGroup.LayoutParams layoutParams =
                new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        //设置RadioButton四边的边距
        layoutParams.setMargins((int) ViewUtil.dpToPx(0), (int) ViewUtil.dpToPx(0), 0, 0);

        RadioButton rbAll = ViewUtil.getNewUserServiceRadioButton(this);
        rbAll.setText(getStringRes(R.string.caption_order_all));
        // Id 0 lets frgFirstLetters.check(0) below select this button; this code gives the letter
        // buttons no id.
        rbAll.setId(0);
        // Checking "all" shows the full staff list and recomputes which row is the current
        // receiver.
        rbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
                setUserServiceSelectStatus(mStoreUserServiceList);
                mSelectUserServiceLetter = buttonView.getText().toString();
            }
        });

        frgFirstLetters.addView(rbAll, layoutParams);

        // Staff whose first letter is empty get no letter button and appear only under "all".
        List<String> letterList = getUserServiceFirstLetterList(mStoreUserServiceList);

        for (int i = 0; i < letterList.size(); i++) {
            RadioButton rbLetter = ViewUtil.getNewUserServiceRadioButton(this);
            rbLetter.setText(letterList.get(i));

            // Each letter button filters by exact match between its label text and getFirstLetter.
            rbLetter.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    List<StoreUserServiceListModel.StoreUserServiceModel> list =
                            getUserServiceListByFirstLetter(buttonView.getText().toString(), mStoreUserServiceList);
                    mOrderUserServiceRecyAdapter.setStoreUserServiceList(list);
                    setUserServiceSelectStatus(list);
                    mSelectUserServiceLetter = buttonView.getText().toString();
                }
            });
            frgFirstLetters.addView(rbLetter, layoutParams);
        }
        // Checking "all" fires its listener, so the adapter is filled and
        // mIsUserServiceSelectedList is built before the popup is first shown.
        frgFirstLetters.check(0);

        userServiceView.findViewById(R.id.btn_back).setOnClickListener(v -> mUserServicePopupWindow.dismiss());
    }

    private void initStateAndData() {
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();

        mIsModify =
                getIntent().getBooleanExtra("is_modify_deposit", false);
        // If the caller sent no list, an empty one is used so that save can still append.
        mDepositList = (ArrayList<BanquetOrderDetailResModel.BanquetDepositModel>)
                getIntent().getSerializableExtra("banquet_sign_deposit_list");
        if (mDepositList == null) {
            mDepositList = new ArrayList<>();
        }

        // Modify mode reads the deposit from the select_sign_deposit_model extra, and null or
        // empty strings display as empty fields.
        if (mIsModify) {
            // 订金信息
            mSelectDepositModel =
                    (BanquetOrderDetailResModel.BanquetDepositModel)
                            getIntent().getSerializableExtra("select_sign_deposit_model");
            // A zero amount displays as an empty field; any other amount goes through
            // TextFormatUtil.formatDouble.
            etDepositMoney.setText(
                    mSelectDepositModel.getAmount() == 0 ? "" : TextFormatUtil.formatDouble(mSelectDepositModel.getAmount()));
            tvDepositType.setText(TextUtils.isEmpty(mSelectDepositModel.getChargeName()) ?
                    "" : mSelectDepositModel.getChargeName());
            tvDepositPayWay.setText(TextUtils.isEmpty(mSelectDepositModel.getPayMethod()) ?
                    "" : mSelectDepositModel.getPayMethod());
            etDepositPayer.setText(TextUtils.isEmpty(mSelectDepositModel.getPayUser()) ?
                    "" : mSelectDepositModel.getPayUser());
            etDepositCode.setText(TextUtils.isEmpty(mSelectDepositModel.getReceiptNo()) ?
                    "" : mSelectDepositModel.getReceiptNo());
            etDepositRemark.setText(TextUtils.isEmpty(mSelectDepositModel.getRemark()) ?
                    "" : mSelectDepositModel.getRemark());
        } else {
            // A new deposit gets a fresh uuid so a later edit can find it by uuid, today's date as
            // an eight-digit yyyyMMdd integer, and the logged-in user as receiver.
            mSelectDepositModel = new BanquetOrderDetailResModel.BanquetDepositModel();
            mSelectDepositModel.setUuid(DeviceInfoUtil.getNewUUID());
            // 当前时间YYYYMMDD
            mSelectDepositModel.setPayDate(Integer.parseInt(TimeUtil.getSystemRealNowTimeString("yyyyMMdd")));
            mSelectDepositModel.setReceiveUser(DataCacheUtil.getInstance().getLoginUserBean().getId());
            mSelectDepositModel.setReceiveUserName(DataCacheUtil.getInstance().getLoginUserBean().getRealName());

            // 获取订金流水号
            if (DataCacheUtil.getInstance().getFrontModel().getIsNumberAutomatic() == 1) {
                getPayCode();
            }
        }
        // The stored yyyyMMdd integer is shown as yyyy-MM-dd text.
        tvDepositPayTime.setText(TimeUtil.getDateTextByFormatTransform(
                String.valueOf(mSelectDepositModel.getPayDate()), "yyyyMMdd", "yyyy-MM-dd"));

        tvDepositReceiver.setText(TextUtils.isEmpty(mSelectDepositModel.getReceiveUserName()) ?
                "" : mSelectDepositModel.getReceiveUserName());
        // Only group types 1 and 4 may change the receiver. For the others both views are
        // disabled, and disabled views deliver no clicks, so the staff popup never opens.
        if (mLoginUserBean.getGroupType() != 1 && mLoginUserBean.getGroupType() != 4) {
            tvDepositReceiverTitle.setEnabled(false);
            tvDepositReceiver.setEnabled(false);
        }

        // 请求初始数据
        requestPlaceReserveMoneylist();
        // The staff request shows the loading indicator, and its observer hides it on success or
        // error.
        requestStoreReceptPersonList();
    }

    private void initListener() {
        // Picking a deposit type stores its name and id in the model; the popup closes even when
        // the item is null.
        mDepositTypeRecyAdapter.setOnItemClickedListener((view, position) -> {
            PlaceReserveMoenyListModel.PlaceReserveMoneyModel item = mDepositTypeRecyAdapter.getItem(position);
            if (item != null) {
                setDepositTypeSelectStatus(item.getChargeName());
                mSelectDepositModel.setChargeName(item.getChargeName());
                mSelectDepositModel.setChargeID(item.getId());
                tvDepositType.setText(item.getChargeName());
            }
            mDepositTypeWindow.dismiss();
        });

        // Picking a pay method stores its label string as payMethod.
        mTableStyleRecyAdapter.setOnItemClickedListener((view, position) -> {
            TableStyleModel item = mTableStyleRecyAdapter.getItem(position);
            if (item != null) {
                setTableStyleSelectStatus(item.getTableStyle());
                mSelectDepositModel.setPayMethod(item.getTableStyle());
                tvDepositPayWay.setText(item.getTableStyle());
            }
            mTableStyleWindow.dismiss();
        });
    }

    @OnClick({R.id.tv_left, R.id.tv_deposit_type, R.id.tv_deposit_pay_way, R.id.tv_deposit_pay_time,
            R.id.tv_deposit_receiver, R.id.tv_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left: {
                finishView();
                break;
            }
            case R.id.tv_deposit_type: {
                hideKeyboard();
                // Re-highlights the model's current type before showing the popup so the highlight
                // matches the saved choice.
                setDepositTypeSelectStatus(TextUtils.isEmpty(mSelectDepositModel.getChargeName()) ? "" :
                        mSelectDepositModel.getChargeName());
                mDepositTypeWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            }
            case R.id.tv_deposit_pay_way: {
                hideKeyboard();
                setTableStyleSelectStatus(TextUtils.isEmpty(mSelectDepositModel.getPayMethod()) ? "" :
                        mSelectDepositModel.getPayMethod());
                mTableStyleWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            }
            case R.id.tv_deposit_pay_time: {
                hideKeyboard();
                // The picker opens on the model's current pay date, parsed from its yyyyMMdd
                // integer.
                pvDepositDate.setDate(TimeUtil.getCalendarByStrDate(String.valueOf(mSelectDepositModel.getPayDate())));
                pvDepositDate.show();
                break;
            }
            case R.id.tv_deposit_receiver: {
                hideKeyboard();
                // Does nothing until the staff list has loaded and the popup exists.
                if (mUserServicePopupWindow != null) {
                    changeUserServiceEdit();
                }
                break;
            }

            case R.id.tv_right_text: {
                // An empty amount counts as 0; unparsable text shows a toast and returns before
                // any field is copied.
                try {
                    mSelectDepositModel.setAmount(TextUtils.isEmpty(etDepositMoney.getText().toString()) ? 0 :
                            Double.parseDouble(etDepositMoney.getText().toString()));
                } catch (NumberFormatException e) {
                    showToast("请输入正确的金额");
                    return;
                }
                mSelectDepositModel.setPayUser(etDepositPayer.getText().toString());
                mSelectDepositModel.setReceiptNo(etDepositCode.getText().toString());
                mSelectDepositModel.setRemark(etDepositRemark.getText().toString());
                // A zero amount finishes without calling setResult, so the caller receives no
                // updated list.
                if (mSelectDepositModel.getAmount() == 0) {
                    finishView();
                    return;
                }
                // Checks run in order, deposit type, then pay method, then payer, and the first
                // one that fails decides the toast; receipt number and remark are optional.
                if (TextUtils.isEmpty(mSelectDepositModel.getChargeName())) {
                    showToast("请选择订金类型");
                    return;
                }
                if (TextUtils.isEmpty(mSelectDepositModel.getPayMethod())) {
                    showToast("请选择支付方式");
                    return;
                }
                if (TextUtils.isEmpty(mSelectDepositModel.getPayUser())) {
                    showToast("请输入付款人");
                    return;
                }

                // Every entry whose uuid equals the model's is replaced; if none matches, the list
                // is returned unchanged.
                if (mIsModify) {
                    for (int i = 0; i < mDepositList.size(); i++) {
                        if (mDepositList.get(i).getUuid().equals(mSelectDepositModel.getUuid())) {
                            mDepositList.set(i, mSelectDepositModel);
                        }
                    }
                } else {
                    mDepositList.add(mSelectDepositModel);
                }

                Intent intent = new Intent();
                // Uses the same key the list arrived under, so the caller reads back the full
                // list.
                intent.putExtra("banquet_sign_deposit_list", mDepositList);
                setResult(RESULT_OK, intent);
                hideKeyboard();
                finishView();
                break;
            }
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // getStringByDate's result is parsed as an integer and also read as yyyyMMdd below, so it
        // has to be in that eight-digit form.
        mSelectDepositModel.setPayDate(Integer.parseInt(TimeUtil.getStringByDate(date)));

        tvDepositPayTime.setText(TimeUtil.getDateTextByFormatTransform(TimeUtil.getStringByDate(date), "yyyyMMdd", "yyyy-MM-dd"));
    }

    private void setTableStyleSelectStatus(String tableStyle) {
        // The entry whose label equals tableStyle is selected and every other one is cleared; an
        // empty string clears them all.
        for (TableStyleModel payWay : mPayWayList) {
            if (payWay.getTableStyle().equals(tableStyle)) {
                payWay.setSelected(true);
            } else {
                payWay.setSelected(false);
            }
        }
        mTableStyleRecyAdapter.notifyDataSetChanged();
    }

    private void setDepositTypeSelectStatus(String depositType) {
        // Same selection rule by charge name; before the deposit types arrive the list is empty
        // and only the refresh runs.
        for (PlaceReserveMoenyListModel.PlaceReserveMoneyModel item : mDepositTypeList) {
            if (item.getChargeName().equals(depositType)) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        mDepositTypeRecyAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the flags to the size of the given shown list, all false at first.
     */
    private void setUserServiceSelectStatus(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList) {
        if (mIsUserServiceSelectedList == null) {
            mIsUserServiceSelectedList = new ArrayList<>();
        }
        mIsUserServiceSelectedList.clear();

        for (int i = 0; i < storeUserServiceList.size(); i++) {
            mIsUserServiceSelectedList.add(false);
        }

        for (int i = 0; i < storeUserServiceList.size(); i++) {
            StoreUserServiceListModel.StoreUserServiceModel storeUserServiceModel =
                    storeUserServiceList.get(i);
            // A row is marked only when both match: its display name (realName, or
            // outsideChannelName when realName is empty) equals the receiver name, and its id
            // equals receiveUser.
            if ((TextUtils.isEmpty(storeUserServiceModel.getRealName()) ?
                    storeUserServiceModel.getOutsideChannelName() : storeUserServiceModel.getRealName())
                    .equals(mSelectDepositModel.getReceiveUserName())) {
                if (mSelectDepositModel.getReceiveUser() == storeUserServiceModel.getId()) {
                    mIsUserServiceSelectedList.set(i, true);
                }
            }
        }

        mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
    }

    // 点击修改按钮时，定位至首字母选中上次确认的选择的分类
    private void changeUserServiceEdit() {
        // Resets to the full list under "all" with flags recomputed, then reapplies the filter in
        // effect at the last confirmed pick.
        hideKeyboard();

        ((RadioButton) frgFirstLetters.getChildAt(0)).setChecked(true);
        for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
            mIsUserServiceSelectedList.set(i, false);
        }
        mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
        mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
        setUserServiceSelectStatus(mStoreUserServiceList);

        // Checking the matching button fires its listener, which refilters and recomputes the
        // flags; when mConfirmUserServiceLetter is null nothing matches and the popup stays on
        // "all".
        for (int i = 0; i < frgFirstLetters.getChildCount(); i++) {
            RadioButton rbRadioButton = (RadioButton) frgFirstLetters.getChildAt(i);
            if (rbRadioButton.getText().toString().equals(mConfirmUserServiceLetter)) {
                rbRadioButton.setChecked(true);
            }
        }

        mUserServicePopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Collects distinct non-empty first letters and sorts them in String order; letters B, A, B
     * and an empty one give [A, B].
     */
    public List<String> getUserServiceFirstLetterList(List<StoreUserServiceListModel.StoreUserServiceModel> userServiceModelList) {
        List<String> firstLetterList = new ArrayList<>();
        for (StoreUserServiceListModel.StoreUserServiceModel userServiceModel : userServiceModelList) {
            if (!TextUtils.isEmpty(userServiceModel.getFirstLetter())) {
                if (!firstLetterList.contains(userServiceModel.getFirstLetter())) {
                    firstLetterList.add(userServiceModel.getFirstLetter());
                }
            }
        }
        Collections.sort(firstLetterList, String::compareTo);
        return firstLetterList;
    }

    /**
     * Exact, case-sensitive match on getFirstLetter, returned in source order; no match gives an
     * empty list.
     */
    public List<StoreUserServiceListModel.StoreUserServiceModel> getUserServiceListByFirstLetter(String firstLetter, List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList) {
        List<StoreUserServiceListModel.StoreUserServiceModel> list = new ArrayList<>();
        for (StoreUserServiceListModel.StoreUserServiceModel userServiceModel : storeUserServiceList) {
            if (firstLetter.equals(userServiceModel.getFirstLetter())) {
                list.add(userServiceModel);
            }
        }
        return list;
    }

    private void getStoreReceptPersonList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceModels) {
        // Stores the staff list before building the popup, because initUserServicePopupWindow
        // reads mStoreUserServiceList.
        mStoreUserServiceList = storeUserServiceModels;
        initUserServicePopupWindow();
    }

    public void getPlaceReserveMoneyList(List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> placeReserveMoneyModelList) {
        // Swaps in the server list and gives it to the adapter; setDepositTypeSelectStatus later
        // sets flags on these same items.
        mDepositTypeList = placeReserveMoneyModelList;
        mDepositTypeRecyAdapter.setTableStyleList(mDepositTypeList);
    }

    private void requestStoreReceptPersonList() {
        // The use case is kept in a field so onDestroy can dispose it.
        mGetStoreReceptPersonListUseCase = App.getDingduoduoService().create(GetStoreReceptPersonListUseCase.class);
        GetStoreReceptPersonListUseCase.Params params = new GetStoreReceptPersonListUseCase.Params.Builder()
                .build();
        mGetStoreReceptPersonListUseCase.execute(new GetStoreReceptPersonListObserver(), params);
        showLoading();
    }

    public void requestPlaceReserveMoneylist() {
        mGetPlaceReserveMoneyListUseCase = App.getDingduoduoService().create(GetPlaceReserveMoneyListUseCase.class);
        GetPlaceReserveMoneyListUseCase.Params params = new GetPlaceReserveMoneyListUseCase.Params.Builder()
                .build();
        mGetPlaceReserveMoneyListUseCase.execute(new GetPlaceReserveMoneyListObserver(), params);
    }

    private void getPayCode() {
        mPayCodeUseCase = App.getDingduoduoService().create(PayCodeUseCase.class);
        // Each pay code request carries a fresh uuid as its requestID.
        PayCodeUseCase.Params params = new PayCodeUseCase.Params.Builder()
                .requestID(DeviceInfoUtil.getNewUUID())
                .build();
        mPayCodeUseCase.execute(new GetPayCodeObserver(), params);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only use cases that were created are disposed; the pay code one exists only when
        // automatic numbering is on.
        if (mGetStoreReceptPersonListUseCase != null) {
            mGetStoreReceptPersonListUseCase.dispose();
        }

        if (mGetPlaceReserveMoneyListUseCase != null) {
            mGetPlaceReserveMoneyListUseCase.dispose();
        }

        if (mPayCodeUseCase != null) {
            mPayCodeUseCase.dispose();
        }
    }

    private final class GetPlaceReserveMoneyListObserver extends DefaultObserver<PlaceReserveMoenyListModel> {
        @Override
        public void onNext(PlaceReserveMoenyListModel placeReserveMoenyListModel) {
            // A null deposit type list leaves the type popup empty.
            if (placeReserveMoenyListModel.getData().getPlaceDepositDOs() != null) {
                getPlaceReserveMoneyList(placeReserveMoenyListModel.getData().getPlaceDepositDOs());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ErrorUtil.getInstance().handle(ModifyBanquetDepositActivity.this, e);
        }
    }

    private class GetStoreReceptPersonListObserver extends DefaultObserver<StoreReceptPersonListModel> {
        @Override
        public void onNext(StoreReceptPersonListModel storeReceptPersonListModel) {
            // When the staff list is null the popup is never built, so the receiver cannot be
            // changed on this screen.
            hideLoading();
            if (storeReceptPersonListModel.getData().getResModels() != null) {
                getStoreReceptPersonList(storeReceptPersonListModel.getData().getResModels());
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(ModifyBanquetDepositActivity.this, e);
        }
    }

    private class GetPayCodeObserver extends DefaultObserver<PayCodeModel> {
        @Override
        public void onNext(PayCodeModel payCodeModel) {
            hideLoading();
            String payCode = payCodeModel.getData().getPayCode();
            // The fetched number fills the receipt field, and the user can still edit it before
            // saving.
            etDepositCode.setText(TextUtils.isEmpty(payCode) ? "" : payCode);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            super.onError(e);
        }
    }
}
