/*
 * An Android screen for editing one deposit record, which arrives in the "deposit_model" intent
 * extra and goes back as the activity result under the same key. onCreate binds the views, fills
 * the form from the incoming model and only then attaches listeners, so the initial radio checks
 * made while filling do not reach the listeners. The amount, pay-way code, receipt code, receiver
 * and date live in fields that the listeners update and the save handler reads. For some user
 * group types the store's reception staff list is loaded, and a bottom popup is built from it so a
 * receiver can be picked, filtered by first letter. When the incoming amount is zero and the
 * cached auto-number flag is 1, a pay code is requested to prefill the receipt code.
 */
package com.pelvatix.dingduoduo.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.PayCodeModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.StoreReceptPersonListModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.module.order.adapter.OrderUserServiceRecyAdapter;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DeviceInfoUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnTimeSelectListener so that the date picker built in initTimePicker can report the
 * chosen day back to onTimeSelect.
 */
public class PayDepositActivity extends BaseActivity implements TimePickerView.OnTimeSelectListener {

    @BindView(R.id.tv_deposit_date)
    TextView tvDepositDate;
    @BindView(R.id.et_deposit)
    EditText etDeposit;
    @BindView(R.id.rg_pay_way1)
    RadioGroup rgPayWay1;
    @BindView(R.id.rg_pay_way2)
    RadioGroup rgPayWay2;
    @BindView(R.id.et_deposit_code)
    EditText etDepositCode;
    @BindView(R.id.tv_deposit_person)
    TextView tvDepositPerson;
    @BindView(R.id.et_deposit_remark)
    EditText etDepositRemark;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ll_deposit_person)
    LinearLayout llDepositPerson;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_deposit_person_title)
    TextView tvDepositPersonTitle;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    /**
     * Copied from the incoming model and written back unchanged on save, so the caller can tell
     * which record was edited.
     */
    private int mId;
    /**
     * Whole-number amount, where 0 means nothing was entered; a zero amount also clears the
     * receipt code on save.
     */
    private int mDeposit;
    /**
     * Pay-way code: 1, 2 and 5 map to the cash, card and transfer buttons in rgPayWay1, and 3, 4
     * and 6 map to the wechat, alipay and bank buttons in rgPayWay2. Code 7 leaves both groups
     * unchecked.
     */
    private int mPayWay;
    private String mDepositCode;
    private int mDepositPersonID;
    private String mDepositPersonName;
    /**
     * Receive date held as an eight-digit yyyyMMdd integer, and shown on screen as yyyy-MM-dd.
     */
    private int mDepositDate;
    private String mDepositRemark;
    /**
     * Records which pay-way group (1 or 2) holds the current check, so that checking a button in
     * one group can clear the other group. It starts at 1, matching the default cash choice.
     */
    private int mSelectRadioGroup = 1;

    private TimePickerView pvDepositDate;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private PayCodeUseCase mPayCodeUseCase;
    private GetStoreReceptPersonListUseCase mGetStoreReceptPersonListUseCase;
    private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
    private PopupWindow mUserServicePopupWindow;
    private OrderUserServiceRecyAdapter mOrderUserServiceRecyAdapter;
    /**
     * Runs parallel to the list currently shown in the adapter, one flag per row, with at most one
     * true after a pick.
     */
    private List<Boolean> mIsUserServiceSelectedList;
    /**
     * The letter tab that was active when a receiver was last confirmed, restored when the popup
     * is reopened; it stays null until the first pick.
     */
    private String mConfirmUserServiceLetter;
    /**
     * The letter tab currently checked inside the popup, which becomes the confirmed letter once
     * an item is clicked.
     */
    private String mSelectUserServiceLetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_deposit);

        ButterKnife.bind(this);

        // View setup, then state, then listeners: initStatusAndData checks radio buttons before
        // the pay-way listeners exist, so it sets mSelectRadioGroup by hand.
        initView();
        initStatusAndData();
        initListener();
    }

    /**
     * Limits the receipt code to 20 characters and the remark to 100 characters, both without
     * spaces, then prepares the date picker.
     */
    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_order_pay_deposit));
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etDepositCode, 20);
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etDepositRemark, 100);
        initTimePicker();
    }

    private void initTimePicker() {
        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        startDate.set(1901, 0,1);
        // Using the current time as the upper bound stops future dates from being picked; with the
        // start date the range runs from January 1901 to today, and only year, month and day
        // wheels are shown.
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法,需要转换一下

        pvDepositDate = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")//设置空字符串以隐藏单位提示   hide label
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

    /**
     * Called only once the staff list has arrived, so mStoreUserServiceList is set by then. Builds
     * a three-column grid of staff plus a row of letter tabs, headed by an "all" tab.
     */
    private void initUserServicePopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_user_service, null);
        mUserServicePopupWindow = ViewUtil.getBottomPopupWindow(view);

        RecyclerView rvService = view.findViewById(R.id.rv_user_service_list);
        rvService.setHasFixedSize(true);
        GridLayoutManager horizontalLayoutManager = new GridLayoutManager(this, 3);
        rvService.setLayoutManager(horizontalLayoutManager);
        rvService.setItemAnimator(new DefaultItemAnimator());
        mOrderUserServiceRecyAdapter = new OrderUserServiceRecyAdapter(this);
        rvService.setAdapter(mOrderUserServiceRecyAdapter);
        // A click clears every flag, marks the clicked row, takes its id and name as the receiver,
        // remembers the active letter as confirmed and closes the popup.
        mOrderUserServiceRecyAdapter.setOnItemClickedListener((v, position) -> {
            for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
                mIsUserServiceSelectedList.set(i, false);
            }
            mIsUserServiceSelectedList.set(position, true);
            mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);

            mDepositPersonID = mOrderUserServiceRecyAdapter.getUserServiceID(position);
            mDepositPersonName = mOrderUserServiceRecyAdapter.getUserServiceName(position);
            mConfirmUserServiceLetter = mSelectUserServiceLetter;
            tvDepositPerson.setText(TextUtils.isEmpty(mDepositPersonName)? "" : mDepositPersonName);

            mUserServicePopupWindow.dismiss();
        });

        // Assigned only here, so frgFirstLetters is null until the staff list has loaded;
        // changeUserServiceEdit relies on it.
        frgFirstLetters = view.findViewById(R.id.frg_user_service_letters);
        RadioGroup.LayoutParams radioButtonLp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        radioButtonLp.setMargins((int) ViewUtil.dpToPx(0), (int) ViewUtil.dpToPx(0), 0, 0);
        RadioButton rbButton0 = getNewUserServiceRadioButton();
        rbButton0.setText(getStringRes(R.string.caption_order_all));
        // Given id 0 so that check(0) below can select it; the letter tabs are added without ids.
        rbButton0.setId(0);
        // The "all" tab reloads the full list and recomputes the selection flags from the current
        // receiver id and name.
        rbButton0.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
                setUserServiceSelectStatus(mStoreUserServiceList);
                mSelectUserServiceLetter = buttonView.getText().toString();
            }
        });
        frgFirstLetters.addView(rbButton0, radioButtonLp);
        // Builds one tab per distinct letter, sorted, after the "all" tab.
        List<String> letterList = getUserServiceFirstLetterList(mStoreUserServiceList);
        for (int i = 0; i < letterList.size(); i++) {
            RadioButton radioButton = getNewUserServiceRadioButton();
            radioButton.setText(letterList.get(i));
            // A letter tab narrows the grid to the staff whose first letter equals the tab text,
            // and recomputes the flags against that shorter list so indexes line up with the shown
            // rows.
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList = getUserServiceListByFirstLetter(buttonView.getText().toString(), mStoreUserServiceList);
                    mOrderUserServiceRecyAdapter.setStoreUserServiceList(userServiceList);
                    setUserServiceSelectStatus(userServiceList);
                    mSelectUserServiceLetter = buttonView.getText().toString();
                }
            });
            frgFirstLetters.addView(radioButton, radioButtonLp);
        }
        // Selects the "all" tab, whose checked listener fills the adapter with the whole list and
        // builds the first set of flags.
        frgFirstLetters.check(0);

        view.findViewById(R.id.btn_back).setOnClickListener(v -> {
            mUserServicePopupWindow.dismiss();
        });
    }

    /**
     * Expects the "deposit_model" extra to be present, because its fields are read straight away.
     */
    private void initStatusAndData() {
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();

        ResModelsRecord.DepositModel data = (ResModelsRecord.DepositModel) getIntent().getSerializableExtra("deposit_model");
        mId = data.getId();
        mDeposit = data.getAmount();
        // A zero amount leaves the field blank instead of showing "0", and with auto-numbering on
        // it fetches a pay code for the receipt field.
        if (mDeposit == 0) {
            etDeposit.setText("");
            if (DataCacheUtil.getInstance().getFrontModel().getIsNumberAutomatic() == 1)
                getPayCode();
        } else {
            etDeposit.setText(String.valueOf(mDeposit));
            etDeposit.setSelection(String.valueOf(mDeposit).length());
        }
        mPayWay = data.getPayWay();
        // mSelectRadioGroup is set in each case because the group listeners are not attached yet,
        // so they do not record which group was checked.
        switch (mPayWay) {
            case 1: // 现金
                rgPayWay1.check(R.id.rb_pay_in_cash);
                mSelectRadioGroup = 1;
                break;
            case 2: // 刷卡
                rgPayWay1.check(R.id.rb_pay_in_card);
                mSelectRadioGroup = 1;
                break;
            case 3: // 微信
                rgPayWay2.check(R.id.rb_pay_wechat);
                mSelectRadioGroup = 2;
                break;
            case 4: // 支付宝
                rgPayWay2.check(R.id.rb_pay_alipay);
                mSelectRadioGroup = 2;
                break;
            case 5: // 转账
                rgPayWay1.check(R.id.rb_pay_transfer);
                mSelectRadioGroup = 1;
                break;
            case 6: // 银联
                rgPayWay2.check(R.id.rb_pay_bank);
                mSelectRadioGroup = 2;
                break;
            // Code 7 clears both groups while mPayWay stays 7 and mSelectRadioGroup keeps its
            // starting value of 1.
            case 7:
                rgPayWay1.clearCheck();
                rgPayWay2.clearCheck();
                break;
            // Any other code, including 0, is saved as cash (1).
            default:
                mPayWay = 1;
                rgPayWay1.check(R.id.rb_pay_in_cash);
                mSelectRadioGroup = 1;
                break;
        }
        mDepositCode = data.getReceiptCode();
        etDepositCode.setText(TextUtils.isEmpty(mDepositCode) ? "" : mDepositCode);
        // Group types 1, 2 and 4 may change the receiver, so the row is enabled and the staff list
        // is requested. Other types get a disabled grey row, and the popup is never built for
        // them.
        if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getGroupType() == 2) {
            llDepositPerson.setEnabled(true);
            llDepositPerson.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_stroke));
            tvDepositPerson.setTextColor(getResources().getColor(R.color.theme_text_title));
            tvDepositPersonTitle.setTextColor(getResources().getColor(R.color.theme_text_title));
            requestStoreReceptPersonList();
        } else {
            llDepositPerson.setEnabled(false);
            llDepositPerson.setBackground(getResources().getDrawable(R.drawable.shape_bg_round_gray_trans));
            tvDepositPerson.setTextColor(getResources().getColor(R.color.theme_text_light));
            tvDepositPersonTitle.setTextColor(getResources().getColor(R.color.theme_text_light));
        }
        mDepositPersonID = data.getReceiveUserID();
        mDepositPersonName = data.getReceiveUserName();
        // If either the id or the name is missing, the logged-in user becomes the receiver, so
        // both are always taken from the same person.
        if (mDepositPersonID == 0 || TextUtils.isEmpty(mDepositPersonName)) {
            mDepositPersonID = mLoginUserBean.getId();
            mDepositPersonName = mLoginUserBean.getRealName();
        }
        tvDepositPerson.setText(mDepositPersonName);
        mDepositDate = data.getReceiveDate();
        // A missing date (0) becomes today, formatted as yyyyMMdd so it parses as an eight-digit
        // integer.
        if (mDepositDate == 0) {
            mDepositDate = Integer.parseInt(TimeUtil.getSystemRealNowTimeString("yyyyMMdd"));
        }
        tvDepositDate.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(mDepositDate), "yyyyMMdd", "yyyy-MM-dd"));
        mDepositRemark = data.getDepositRemark();
        etDepositRemark.setText(TextUtils.isEmpty(mDepositRemark) ? "" : mDepositRemark);
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        // The other group is cleared before mSelectRadioGroup changes. clearCheck fires
        // rgPayWay2's listener with -1, and that listener still sees 2, so it does not clear
        // rgPayWay1 back. If the order were swapped, it would see 1 and wipe the new choice. The
        // -1 matches no case, so mPayWay is untouched.
        rgPayWay1.setOnCheckedChangeListener((radioGroup, i) -> {
            if (mSelectRadioGroup == 2) rgPayWay2.clearCheck();
            mSelectRadioGroup = 1;
            switch (i) {
                case R.id.rb_pay_in_cash: // 现金
                    mPayWay = 1;
                    break;
                case R.id.rb_pay_in_card: // 刷卡
                    mPayWay = 2;
                    break;
                case R.id.rb_pay_transfer: // 转账
                    mPayWay = 5;
                    break;
            }
        });

        // Mirror of the rgPayWay1 listener, with the same clear-then-set order for the same
        // reason.
        rgPayWay2.setOnCheckedChangeListener((radioGroup, i) -> {
            if (mSelectRadioGroup == 1) rgPayWay1.clearCheck();
            mSelectRadioGroup = 2;
            switch (i) {
                case R.id.rb_pay_wechat: // 微信
                    mPayWay = 3;
                    break;
                case R.id.rb_pay_alipay: // 支付宝
                    mPayWay = 4;
                    break;
                case R.id.rb_pay_bank: // 银联
                    mPayWay = 6;
                    break;
            }
        });

        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap does not
        // deliver the result twice.
        addDisposable(RxView.clicks(btnSave).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            hideKeyboard();
            // A blank amount field becomes 0, and a zero amount clears the receipt code so no code
            // is saved without an amount.
            mDeposit = TextUtils.isEmpty(etDeposit.getText().toString().trim()) ? 0 : Integer.parseInt(etDeposit.getText().toString().trim());
            mDepositCode = mDeposit == 0 ? "" : etDepositCode.getText().toString().trim();
            mDepositRemark = etDepositRemark.getText().toString().trim();

            // A new model is filled from the fields and returned with RESULT_OK under the same
            // "deposit_model" key it arrived with.
            ResModelsRecord.DepositModel result = new ResModelsRecord.DepositModel();
            result.setId(mId);
            result.setAmount(mDeposit);
            result.setPayWay(mPayWay);
            result.setReceiptCode(mDepositCode);
            result.setReceiveUserID(mDepositPersonID);
            result.setReceiveUserName(mDepositPersonName);
            result.setReceiveDate(mDepositDate);
            result.setDepositRemark(mDepositRemark);

            Intent intent = new Intent();
            intent.putExtra("deposit_model", result);
            setResult(Activity.RESULT_OK, intent);
            finishView();
        }));
    }

    /**
     * Each use case is created only on its own path (staff loading or pay-code fetch), hence the
     * null checks before dispose.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGetStoreReceptPersonListUseCase != null) mGetStoreReceptPersonListUseCase.dispose();
        if (mPayCodeUseCase != null) mPayCodeUseCase.dispose();
    }

    @OnClick({R.id.ll_deposit_person, R.id.rl_deposit_date, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The picker is seeded from the current mDepositDate, so it opens on the date already
            // shown.
            case R.id.rl_deposit_date: // 日期选择
                hideKeyboard();
                pvDepositDate.setDate(TimeUtil.getCalendarByStrDate(String.valueOf(mDepositDate)));
                pvDepositDate.show();
                break;
            case R.id.tv_left:
                finishView();
                break;
            // The popup exists only after the staff list has loaded, so taps made before then, or
            // by users whose row is disabled, do nothing.
            case R.id.ll_deposit_person:
                hideKeyboard();
                if (mUserServicePopupWindow != null) {
                    changeUserServiceEdit();
                }
                break;
        }
    }

    /**
     * The picker's date string is parsed as an integer and treated as yyyyMMdd, the same form used
     * for display and for saving.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        mDepositDate = Integer.parseInt(TimeUtil.getStringByDate(date));
        tvDepositDate.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(mDepositDate), "yyyyMMdd", "yyyy-MM-dd"));
    }

    /**
     * Letter tab container inside the popup; it is null until initUserServicePopupWindow runs.
     */
    FlowRadioGroup frgFirstLetters;

    /**
     * Tabs use an empty button drawable, so only their text shows, and a colour selector marks the
     * checked tab.
     */
    private RadioButton getNewUserServiceRadioButton() {
        RadioButton rb = new RadioButton(this);
        rb.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.shape_rb_bg_null));
        rb.setPadding((int) ViewUtil.dpToPx(6), (int) ViewUtil.dpToPx(10), (int) ViewUtil.dpToPx(6), (int) ViewUtil.dpToPx(10));
        rb.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_text_common_radio_button_accent));
        rb.setTextSize(12);
        return rb;
    }


    /**
     * Rebuilds the flags to the length of the given list, all false. It then marks a row true only
     * when both its display name (real name, or the outside channel name when the real name is
     * empty) and its id match the current receiver.
     */
    private void setUserServiceSelectStatus(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceModelList) {
        if (mIsUserServiceSelectedList == null) {
            mIsUserServiceSelectedList = new ArrayList<>();
        }
        mIsUserServiceSelectedList.clear();
        for (int i = 0; i < storeUserServiceModelList.size(); i++) {
            mIsUserServiceSelectedList.add(false);
        }
        for (int i = 0; i < storeUserServiceModelList.size(); i++) {
            StoreUserServiceListModel.StoreUserServiceModel storeUserServiceModel = storeUserServiceModelList.get(i);
            String userServiceName = TextUtils.isEmpty(storeUserServiceModel.getRealName()) ? storeUserServiceModel.getOutsideChannelName() : storeUserServiceModel.getRealName();
            if (userServiceName.equals(mDepositPersonName)) {
                if (mDepositPersonID == storeUserServiceModel.getId()) {
                    mIsUserServiceSelectedList.set(i, true);
                }
            }
        }
        mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
    }

    /**
     * Reopens the popup with the grid reset to the full list and flags rebuilt from the current
     * receiver, then re-checks the last confirmed letter tab so the filter returns to where the
     * last pick was made.
     */
    private void changeUserServiceEdit() {
        hideKeyboard();

        ((RadioButton) frgFirstLetters.getChildAt(0)).setChecked(true);
        for (int i = 0; i < mIsUserServiceSelectedList.size(); i++) {
            mIsUserServiceSelectedList.set(i, false);
        }
        mOrderUserServiceRecyAdapter.setIsSelectList(mIsUserServiceSelectedList);
        mOrderUserServiceRecyAdapter.setStoreUserServiceList(mStoreUserServiceList);
        setUserServiceSelectStatus(mStoreUserServiceList);

        // If no receiver has been picked in the popup yet, the confirmed letter is null, no tab
        // matches and "all" stays checked.
        for (int i = 0; i < frgFirstLetters.getChildCount(); i++) {
            RadioButton rb = (RadioButton) frgFirstLetters.getChildAt(i);
            if (rb.getText().toString().equals(mConfirmUserServiceLetter)) {
                rb.setChecked(true);
            }
        }
        // Shown anchored to the bottom of rlParent, centred horizontally.
        mUserServicePopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Collects each non-empty first letter once and sorts with String.compareTo. For example,
     * staff with letters "W", "L", "W" and "" yield ["L", "W"].
     */
    public List<String> getUserServiceFirstLetterList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList) {
        List<String> userServiceFirstLetters = new ArrayList<>();
        for (StoreUserServiceListModel.StoreUserServiceModel storeUserServiceModel: storeUserServiceList) {
            if (TextUtils.isEmpty(storeUserServiceModel.getFirstLetter())) {
                continue;
            }
            if (!userServiceFirstLetters.contains(storeUserServiceModel.getFirstLetter())) {
                userServiceFirstLetters.add(storeUserServiceModel.getFirstLetter());
            }
        }
        Collections.sort(userServiceFirstLetters, (s1, s2) -> s1.compareTo(s2));
        return userServiceFirstLetters;
    }

    /**
     * Matches with equals, so the match is exact and case-sensitive; it returns a new list and
     * leaves the source list unchanged.
     */
    public List<StoreUserServiceListModel.StoreUserServiceModel> getUserServiceListByFirstLetter(String firstLetter, List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList) {
        List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList = new ArrayList<>();
        for (StoreUserServiceListModel.StoreUserServiceModel storeUserServiceModel: storeUserServiceList) {
            if (firstLetter.equals(storeUserServiceModel.getFirstLetter())) {
                userServiceList.add(storeUserServiceModel);
            }
        }
        return userServiceList;
    }

    /**
     * 店铺接待人员列表
     */
    private class GetStoreReceptPersonListObserver extends DefaultObserver<StoreReceptPersonListModel> {
        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            ErrorUtil.getInstance().handle(PayDepositActivity.this, e);
        }

        @Override
        public void onNext(StoreReceptPersonListModel storeReceptPersonListModel) {
            hideLoading();
            // With a null staff list the popup is never built, and the receiver row stays
            // inactive.
            if (storeReceptPersonListModel.getData().getResModels() != null) {
                getStoreReceptPersonList(storeReceptPersonListModel.getData().getResModels());
            }
        }
    }

    /**
     * Requests the staff list with no parameters and shows the loading view until the observer
     * hides it.
     */
    private void requestStoreReceptPersonList() {
        mGetStoreReceptPersonListUseCase = App.getDingduoduoService().create(GetStoreReceptPersonListUseCase.class);
        GetStoreReceptPersonListUseCase.Params params = new GetStoreReceptPersonListUseCase.Params.Builder().build();
        mGetStoreReceptPersonListUseCase.execute(new GetStoreReceptPersonListObserver(), params);
        showLoading();
    }

    /**
     * Stores the staff list before building the popup, because the popup reads
     * mStoreUserServiceList to make its letter tabs and its first grid contents.
     */
    private void getStoreReceptPersonList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList) {
        mStoreUserServiceList = storeUserServiceList;
        initUserServicePopupWindow();
    }

    /**
     * Writes the returned pay code into both mDepositCode and the receipt field, showing an empty
     * string when the code is empty.
     */
    private class GetPayCodeObserver extends DefaultObserver<PayCodeModel> {
        @Override
        public void onNext(PayCodeModel payCodeModel) {
            hideLoading();
            mDepositCode = payCodeModel.getData().getPayCode();
            etDepositCode.setText(TextUtils.isEmpty(mDepositCode) ? "" : mDepositCode);
            super.onNext(payCodeModel);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            super.onError(e);
        }
    }

    /**
     * 获取支付码
     */
    private void getPayCode() {
        // Each request carries a freshly generated UUID as its request id.
        mPayCodeUseCase = App.getDingduoduoService().create(PayCodeUseCase.class);
        PayCodeUseCase.Params params = new PayCodeUseCase.Params.Builder().requestID(DeviceInfoUtil.getNewUUID()).build();
        mPayCodeUseCase.execute(new GetPayCodeObserver(), params);
    }
}
