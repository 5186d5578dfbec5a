/*
 * Runs the screen for creating a task. It collects a name, content, a set of executors, an
 * execution date and an SMS flag, then passes them to CreateTaskPresenter.requestCreateTask. The
 * executor list is fetched on the first tap of the executor row; onExcutorList stores it, builds
 * the bottom popup and shows it, and later taps reuse that popup. Inside the popup, picks are
 * edited in a working cache and copied into the confirmed selection only when confirm is pressed.
 * The presenter calls back onCreateTask on success, and the date picker calls back onTimeSelect.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel.StoreUserServiceModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.module.manager.presenter.CreateTaskPresenter;
import com.pelvatix.dingduoduo.module.manager.view.CreateTaskView;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreateTaskActivity extends BaseActivity implements HasPresenter<CreateTaskPresenter>, CreateTaskView, TimePickerView.OnTimeSelectListener {

    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_create_user)
    TextView tvCreateUser;
    @BindView(R.id.et_task_name)
    EditText etTaskName;
    @BindView(R.id.et_task_content)
    EditText etTaskContent;
    @BindView(R.id.tv_task_content_number)
    TextView tvTaskContentNumber;
    @BindView(R.id.tv_executor)
    TextView tvExecutor;
    @BindView(R.id.tv_execute_date)
    TextView tvExecuteDate;
    @BindView(R.id.tv_sms)
    TextView tvSms;

    /**
     * Starts false and is flipped by each tap on tv_sms; at submit it picks the modules string
     * "0,2" when set and "2" when not.
     */
    private boolean mIsSendSms;

    private TimePickerView pvDatePicker;
    /**
     * Holds the chosen execution date as a yyyyMMdd string; it is sent to the presenter as is and
     * parsed back to seed the picker.
     */
    private String mTaskExecuteDate;

    private CreateTaskPresenter mPresenter;

    private PopupWindow mUserServicePopupWindow;
    private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;
    /**
     * Stays empty until onExcutorList replaces it by reference; its emptiness is what makes an
     * executor-row tap fetch instead of showing the popup.
     */
    private List<StoreUserServiceModel> mStoreUserServiceList = new ArrayList<>();
    /**
     * Runs parallel to the list the adapter currently shows, either all executors or one letter's
     * subset, so index i matches adapter position i; setUserServiceSelectStatus rebuilds it on
     * every filter change.
     */
    private List<Boolean> mIsUserServiceSelectedList = new ArrayList<>();
    /**
     * Working selection while the popup is open; relies on StoreUserServiceModel equality for
     * contains and remove, and is discarded unless confirm copies it into mSelectUserServiceList.
     */
    private List<StoreUserServiceModel> mSelectUserServiceCacheList = new ArrayList<>();
    // 已选中的执行人
    private List<StoreUserServiceModel> mSelectUserServiceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_task);
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        mPresenter = new CreateTaskPresenter();
        // Attaches this activity as the view, so presenter callbacks such as onExcutorList and
        // onCreateTask land here.
        mPresenter.setView(this);
    }

    private void initView() {
        tvTitle.setText("新建任务");
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // The login user bean must be non-null here; only a null real name is handled, and it
        // shows as an empty name.
        tvCreateUser.setText("创建人：" + (loginUserBean.getRealName() != null ? loginUserBean.getRealName() : ""));

        // Defaults the date to today and shows it reformatted, so yyyyMMdd becomes yyyy-MM-dd on
        // screen.
        mTaskExecuteDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        tvExecuteDate.setText(TimeUtil.getDateTextByFormatTransform(mTaskExecuteDate, "yyyyMMdd", "yyyy-MM-dd"));

        etTaskContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only displays the current length against 500; for example 12 characters shows
                // "12/500".
                tvTaskContentNumber.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initDatePicker();
    }

    // 创建日期选择器
    private void initDatePicker() {
        Calendar startDate = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();
        // Calendar months are zero-based, so month index 0 is January; the picker range runs from
        // now to this end date.
        endDate.set(2050, 0, 1);

        pvDatePicker = new TimePickerView.Builder(this, this)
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
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    // 初始化用户服务选择列表
    private void initUserServicePopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.popup_user_service, null);
        // Rebuilt on every onExcutorList call, along with a new adapter and a new set of letter
        // buttons.
        mUserServicePopupWindow = ViewUtil.getBottomPopupWindow(customView);

        TextView tvConfirm = customView.findViewById(R.id.tv_confirm);
        tvConfirm.setVisibility(View.VISIBLE);
        TextView tvTitle = customView.findViewById(R.id.tv_title);
        tvTitle.setText("选择执行人");

        RecyclerView rvUserServiceList = customView.findViewById(R.id.rv_user_service_list);
        rvUserServiceList.setHasFixedSize(true);
        rvUserServiceList.setLayoutManager(new GridLayoutManager(this, 3));
        rvUserServiceList.setItemAnimator(new DefaultItemAnimator());
        mOrderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(this);
        rvUserServiceList.setAdapter(mOrderUserServiceRecyAdapter);

        mOrderUserServiceRecyAdapter.setOnItemClickedListener((view, position) -> {
            // Flips the flag at this adapter position and mirrors the change in the cache, keeping
            // both in step; notifyDataSetChanged then redraws the grid.
            mIsUserServiceSelectedList.set(position, !mIsUserServiceSelectedList.get(position));
            StoreUserServiceModel storeUserService = mOrderUserServiceRecyAdapter.getUserService(position);
            if (mSelectUserServiceCacheList.contains(storeUserService)) {
                mSelectUserServiceCacheList.remove(storeUserService);
            } else {
                mSelectUserServiceCacheList.add(storeUserService);
            }

            mOrderUserServiceRecyAdapter.notifyDataSetChanged();
        });

        FlowRadioGroup frgUserServiceLetters = customView.findViewById(R.id.frg_user_service_letters);
        RadioGroup.LayoutParams rippleParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rippleParams.setMargins((int) ViewUtil.dpToPx(0), (int) ViewUtil.dpToPx(0), 0, 0);

        RadioButton allRadioButton = getNewUserServiceRadioButton();
        allRadioButton.setText(getStringRes(R.string.caption_order_all));
        // Id 0 lets check(0) below select this button; the letter buttons get no explicit id.
        allRadioButton.setId(0);
        allRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Resets the adapter to the full list and recomputes the flags, because row
                // positions change with the filter.
                mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
                setUserServiceSelectStatus(mStoreUserServiceList);
            }
        });
        frgUserServiceLetters.addView(allRadioButton, rippleParams);

        // Adds one filter button per first letter the presenter derives from the full executor
        // list.
        List<String> userServiceFirstLetterList = mPresenter.getUserServiceFirstLetterList(mStoreUserServiceList);
        for (int i = 0; i < userServiceFirstLetterList.size(); i++) {
            RadioButton rippleDrawable = getNewUserServiceRadioButton();
            rippleDrawable.setText(userServiceFirstLetterList.get(i));
            rippleDrawable.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // The button's own text is the letter key passed to the presenter's filter.
                    List<StoreUserServiceModel> storeUserServiceList = mPresenter.getUserServiceListByFirstLetter(buttonView.getText().toString(), mStoreUserServiceList);
                    mOrderUserServiceRecyAdapter.setStoreUserServiceList(storeUserServiceList);
                    setUserServiceSelectStatus(storeUserServiceList);
                }
            });

            frgUserServiceLetters.addView(rippleDrawable, rippleParams);
        }
        // Checking "all" fires its listener, which fills the adapter and the flags for the first
        // time, so it must run after the adapter and listeners are set.
        frgUserServiceLetters.check(0);

        addDisposable(RxView.clicks(tvConfirm).subscribe(aVoid -> {
            // Commits the working cache as the confirmed selection and then refreshes the executor
            // row label.
            mSelectUserServiceList.clear();
            mSelectUserServiceList.addAll(mSelectUserServiceCacheList);

            if (mSelectUserServiceList.isEmpty()) {
                tvExecutor.setTextColor(getResources().getColor(R.color.theme_text_light));
                tvExecutor.setText("请选择");
            } else {
                tvExecutor.setTextColor(getResources().getColor(R.color.theme_text_title));
                String userServiceText = "";
                // Joins names with "、"; two executors A and B give "A、B".
                for (int i = 0; i < mSelectUserServiceList.size(); i++) {
                    if (i == 0) {
                        userServiceText = userServiceText + mSelectUserServiceList.get(i).getRealName();
                    } else {
                        userServiceText = userServiceText + "、" + mSelectUserServiceList.get(i).getRealName();
                    }
                }

                tvExecutor.setText(userServiceText);
            }

            mUserServicePopupWindow.dismiss();
        }));
        // Dismisses without copying the cache, so edits are dropped; the next open resets the
        // cache from the confirmed selection.
        customView.findViewById(R.id.btn_back).setOnClickListener(v -> {
            mUserServicePopupWindow.dismiss();
        });
    }

    private RadioButton getNewUserServiceRadioButton() {
        RadioButton rippleDrawable = new RadioButton(this);
        rippleDrawable.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rb_bg_null));
        rippleDrawable.setPadding((int) ViewUtil.dpToPx(6), (int) ViewUtil.dpToPx(10), (int) ViewUtil.dpToPx(6), (int) ViewUtil.dpToPx(10));
        rippleDrawable.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_common_radio_button_accent));
        rippleDrawable.setTextSize(12);
        return rippleDrawable;
    }

    /**
     * Rebuilds one flag per row of the given list from cache membership and hands the flags to the
     * adapter.
     */
    private void setUserServiceSelectStatus(List<StoreUserServiceModel> storeUserServiceList) {
        mIsUserServiceSelectedList.clear();
        for (int i = 0; i < storeUserServiceList.size(); i++) {
            StoreUserServiceModel storeUserService = storeUserServiceList.get(i);
            if (mSelectUserServiceCacheList.contains(storeUserService)) {
                mIsUserServiceSelectedList.add(true);
            } else {
                mIsUserServiceSelectedList.add(false);
            }
        }

        mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
    }

    @Override
    public CreateTaskPresenter getPresenter() {
        return mPresenter;
    }

    @OnClick({R.id.tv_left, R.id.ll_executor, R.id.ll_execute_date, R.id.tv_create_task, R.id.tv_sms})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.ll_executor:
                if (mStoreUserServiceList.isEmpty()) {
                    // The popup is shown from onExcutorList once the list arrives; if the fetched
                    // list is empty, the next tap fetches again.
                    mPresenter.requestExcutorList();
                } else {
                    // Restores the cache to the confirmed picks and recomputes flags for the rows
                    // currently shown, undoing any unconfirmed edits from the last open.
                    mSelectUserServiceCacheList.clear();
                    mSelectUserServiceCacheList.addAll(mSelectUserServiceList);
                    for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
                        mIsUserServiceSelectedList.set(i, mSelectUserServiceCacheList.contains(mOrderUserServiceRecyAdapter.getUserService(i)));
                    }
                    mOrderUserServiceRecyAdapter.notifyDataSetChanged();
                    mUserServicePopupWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                break;
            case R.id.ll_execute_date:
                // Seeds the picker with the stored date, so it reopens on the last choice.
                pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(mTaskExecuteDate));
                pvDatePicker.show();
                break;
            case R.id.tv_create_task:
                String manualName = etTaskName.getText().toString();
                // The checks run in order (name, content, executors), and the first one that fails
                // shows its toast and returns.
                if (TextUtils.isEmpty(manualName)) {
                    showToast("请填写任务名称");
                    return;
                }

                String content = etTaskContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请填写任务内容");
                    return;
                }

                if (mSelectUserServiceList.isEmpty()) {
                    showToast("请选择执行人");
                    return;
                }

                // Ids are joined with a trailing comma; ids 3 and 7 give "3,7,".
                String executor = "";
                for (StoreUserServiceModel storeUserServiceModel : mSelectUserServiceList) {
                    executor += storeUserServiceModel.getId() + ",";
                }

                String modules = mIsSendSms ? "0,2" : "2";

                mPresenter.requestCreateTask(executor, content, mTaskExecuteDate, manualName, modules);
                break;
            case R.id.tv_sms:
                if (mIsSendSms) {
                    mIsSendSms = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_banquet_unchecked);
                    // The bounds are set because setCompoundDrawables draws using the drawable's
                    // own bounds.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSms.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mIsSendSms = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_banquet_checked);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSms.setCompoundDrawables(drawable, null, null, null);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateTask() {
        showToast("创建任务成功");
        // RESULT_OK tells the calling screen that a task was created.
        setResult(RESULT_OK);
        finishView();
    }

    @Override
    public void onExcutorList(List<StoreUserServiceModel> storeUserServiceModelList) {
        // Keeps the list by reference, then builds the popup and shows it at the bottom of the
        // screen.
        mStoreUserServiceList = storeUserServiceModelList;
        initUserServicePopupWindow();
        mUserServicePopupWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The stored string is read as yyyyMMdd on the next line to build the displayed text.
        mTaskExecuteDate = TimeUtil.getStringByDate(date);
        tvExecuteDate.setText(TimeUtil.getDateTextByFormatTransform(mTaskExecuteDate, "yyyyMMdd", "yyyy-MM-dd"));
    }

    @Override
    public Context getContext() {
        return this;
    }
}
