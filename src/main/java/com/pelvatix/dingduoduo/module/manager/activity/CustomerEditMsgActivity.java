/*
 * Screen for adding a new customer or editing an existing one, with the mode chosen by the
 * is_add_customer intent extra. An existing customer arrives either as a serialized CustomerModel
 * extra or, when only a customer_id is given, from GetCustomerMsgByIDUseCase, whose observer fills
 * the form through initView. Form state lives in member fields that the radio-group listeners, the
 * birthday popup and checkParams keep current. The save button sends those fields to
 * AddCustomerUseCase or ModifyCustomerMsgUseCase. Each request shows a loading state that its
 * observer hides, and onDestroy disposes whichever use cases were created.
 */
package com.pelvatix.dingduoduo.module.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.ModifyCustomerMsgUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.AddCustomerUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetCustomerMsgByIDUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.manage.CustomerArchiveModel;
import com.pelvatix.data.model.mine.AddCustomerModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.module.manager.popup.CommonCalendarPopupWindow;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.DigitalUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

/**
 * Implements the time-picker callback so that a picked Date can be stored as the birthday number
 * and shown on the birthday label.
 */
public class CustomerEditMsgActivity extends BaseActivity implements TimePickerView.OnTimeSelectListener {
    @BindView(R.id.tv_title)
    TextView        tvTitle;
    @BindView(R.id.et_customer_name)
    EditText        etCustomerName;
    @BindView(R.id.rg_select_sex)
    RadioGroup      rgSelectSex;
    @BindView(R.id.et_customer_phone)
    EditText        etCustomerPhone;
    @BindView(R.id.et_customer_company)
    EditText        etCustomerCompany;
    @BindView(R.id.tv_customer_birthday)
    TextView        tvCustomerBirthday;
    @BindView(R.id.rg_select_birth_type)
    RadioGroup      rgSelectBirthType;
    @BindView(R.id.iv_customer_icon)
    ImageView       ivCustomerIcon;
    @BindView(R.id.et_customer_license_plate)
    EditText        etCustomerLicensePlate;

    /**
     * Null in add mode and until the fetch by id returns. When set, it supplies the initial form
     * values and, on save, the record id and phone id for the modify request.
     */
    private CustomerMsgModel.CustomerModel mCustomerModel;
    private ModifyCustomerMsgUseCase       mModifyCustomerMsgUseCase;
    private AddCustomerUseCase             mAddCustomerUseCase;
    private GetCustomerMsgByIDUseCase      mGetCustomerMsgByIDUseCase;

    private int    mCustomerSex;
    private String mCustomerName;
    private String mCustomerPhone;
    /**
     * Masked phone text shown when is_hide_phone is true, and null otherwise. checkParams compares
     * the field text against it to tell whether the user left the masked number untouched.
     */
    private String mCustomerPhoneHide;
    /**
     * Zero when no order_id extra is passed. It is sent with the modify request and enables the
     * name and phone lock in initStateAndData.
     */
    private long   mOrderId;
    private String mCustomerCompany;
    private String mCustomerLicensePlate;
    private int    mCustomerBirthdayType; //0:农历,1:阳历
    /**
     * Zero means no birthday. Any other value is a numeric date that is turned into a string for
     * TimeUtil and read back with Integer.valueOf in onTimeSelect.
     */
    private int    mCustomerBirthday;

    private boolean mIsAddCustomer;//true 是新增会员

    /**
     * Codes for gender and birthday calendar type, compared with the model's values and sent in
     * the request params.
     */
    private static class StateType {
        static final int SEX_MAN          = 0;
        static final int SEX_WOMAN        = 1;
        static final int BIRTH_TODAY_NONG = 0;
        static final int BIRTH_TODAY_YANG = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_edit_msg);
        ButterKnife.bind(this);
        // initView runs first while mCustomerModel is still null, so it only sets defaults.
        // initStateAndData then loads the model and fills the form.
        initView();
        initStateAndData();
        // Listeners are attached last, so the radio checks made during setup do not run them. A
        // later initView from the fetch observer does run them, which is harmless because initView
        // sets the matching fields before each check.
        initListener();
    }

    private void initView() {
        // Without a model the form gets its defaults: male, lunar calendar and the phone length
        // limit.
        if (mCustomerModel != null) {
            mCustomerName = mCustomerModel.getBookerName();
            etCustomerName.setText(mCustomerName == null ? "" : mCustomerName);
            // Puts the cursor after the prefilled name; the length is 0 when the name is null.
            etCustomerName.setSelection(mCustomerName == null ? 0 : mCustomerName.length());
            mCustomerSex = mCustomerModel.getBookerGender();
            if (mCustomerSex == StateType.SEX_MAN) {
                rgSelectSex.check(R.id.rb_male);
            } else {
                rgSelectSex.check(R.id.rb_female);
            }
            ivCustomerIcon.setImageResource(mCustomerModel.getBookerGender() == StateType.SEX_MAN ? R.drawable.ic_detail_customer_male : R.drawable.ic_detail_customer_female);

            mCustomerPhone = mCustomerModel.getPhone() == null ? "" : mCustomerModel.getPhone();
                // When is_hide_phone is set, the field shows DigitalUtil's masked form while
                // mCustomerPhone keeps the real number for saving.
                if (getIntent().getBooleanExtra("is_hide_phone",false)){
                    mCustomerPhoneHide = DigitalUtil.phoneHide(mCustomerPhone);
                    etCustomerPhone.setText(mCustomerPhoneHide);
            }else {
                    etCustomerPhone.setText(mCustomerPhone);
                }
            // The 18-character limit matches the length check in checkParams.
            EditTextUtil.setPhoneInputLimit(etCustomerPhone, 18);


            mCustomerCompany = mCustomerModel.getBookerCompany();
            etCustomerCompany.setText(mCustomerCompany == null ? "" : mCustomerCompany);
            mCustomerLicensePlate = mCustomerModel.getLicensePlate();
            etCustomerLicensePlate.setText(mCustomerLicensePlate == null ? "" : mCustomerLicensePlate);


            mCustomerBirthday = mCustomerModel.getBirthday();
            // A birthday of 0 leaves the label blank instead of formatting a date.
            if (mCustomerBirthday != 0) {
                TimeUtil.showBirthDateType2(tvCustomerBirthday, mCustomerModel.getBirthdayFlag(),mCustomerModel.getBirthday());
            } else {
                tvCustomerBirthday.setText("");
            }
            mCustomerBirthdayType = mCustomerModel.getBirthdayFlag();
            // Only flag 0 selects lunar; any other value selects solar.
            if (mCustomerBirthdayType == StateType.BIRTH_TODAY_NONG) {
                rgSelectBirthType.check(R.id.rb_lunar);
            } else {
                rgSelectBirthType.check(R.id.rb_solar);
            }
        } else {
            rgSelectSex.check(R.id.rb_male);
            ivCustomerIcon.setImageResource(R.drawable.ic_detail_customer_male);
            EditTextUtil.setPhoneInputLimit(etCustomerPhone, 18);
            rgSelectBirthType.check(R.id.rb_lunar);
        }
        initTimePicker();
    }

    private void initStateAndData() {
        // A missing extra defaults to false, which means edit mode.
        mIsAddCustomer = getIntent().getBooleanExtra("is_add_customer", false);
        if (!mIsAddCustomer) {
            tvTitle.setText(getStringRes(R.string.caption_customer_edit_msg));
            mCustomerModel = (CustomerMsgModel.CustomerModel) getIntent().getSerializableExtra("customer_msg_model");
            mOrderId = getIntent().getLongExtra("order_id", 0L);
            // The name and phone fields are made non-focusable only when the screen is opened for
            // an order and the logged-in user's permission flag equals 1.
            if (mOrderId != 0L && DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermitssNotAllowPatrolModifyBookerNamePhone() == 1) {
                etCustomerPhone.setFocusable(false);
                etCustomerName.setFocusable(false);
            }
            // With no model extra but a nonzero customer_id, the data is fetched and the early
            // return skips initView; GetCustomerMsgObserver calls it when the data arrives. The
            // long id is narrowed to int for the request.
            if (mCustomerModel == null) {
                long customerId = getIntent().getLongExtra("customer_id", 0L);
                if (customerId != 0L){
                    requertCustomerMsg((int) customerId);
                    return;
                }
            }
        } else {
            tvTitle.setText(getStringRes(R.string.caption_add_customer));
        }
        initView();

    }

    private void initListener() {
        // Keeps mCustomerSex and the avatar icon in step with the selected gender button.
        rgSelectSex.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_male:
                    mCustomerSex = StateType.SEX_MAN;
                    ivCustomerIcon.setImageResource(R.drawable.ic_detail_customer_male);
                    break;
                case R.id.rb_female:
                    mCustomerSex = StateType.SEX_WOMAN;
                    ivCustomerIcon.setImageResource(R.drawable.ic_detail_customer_female);
                    break;
            }
        });
        // Changing the calendar type re-renders the current birthday in that type without changing
        // the stored date.
        rgSelectBirthType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_lunar:
                    mCustomerBirthdayType = StateType.BIRTH_TODAY_NONG;
                    TimeUtil.showBirthDateType2(tvCustomerBirthday, mCustomerBirthdayType,mCustomerBirthday);
                    break;
                case R.id.rb_solar:
                    mCustomerBirthdayType = StateType.BIRTH_TODAY_YANG;
                    TimeUtil.showBirthDateType2(tvCustomerBirthday, mCustomerBirthdayType,mCustomerBirthday);
                    break;
            }
        });
        // While focused, the company field is limited to the configured length with spaces
        // blocked; on focus loss, only the length limit remains.
        etCustomerCompany.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EditTextUtil.setEditTextMaxLengthAndNoSpace(etCustomerCompany,
                            getResources().getInteger(R.integer.input_company_count));
                } else {
                    EditTextUtil.setEditTextMaxLength(etCustomerCompany,
                            getResources().getInteger(R.integer.input_company_count));
                }
            }
        });
    }

    @OnClick({R.id.tv_left, R.id.tv_customer_birthday, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_customer_birthday:
                hideKeyboard();
                showBirthDayPopupWindow();
                break;
            case R.id.btn_save:
                hideKeyboard();
                // checkParams also copies the trimmed field text into the member fields that both
                // requests read.
                if (checkParams()) {
                    if (mIsAddCustomer) {
                        int ownerId;
                        int bookPlatId = DataCacheUtil.getInstance().getLoginUserBean().getId();
                        // The owner is the user's own id unless the group type is 1 or 4. For
                        // example, group type 2 uses getId(), while group type 4 uses
                        // getBookPlatUserID().
                        if (DataCacheUtil.getInstance().getLoginUserBean().getGroupType() != 1 && DataCacheUtil.getInstance().getLoginUserBean().getGroupType() != 4) {
                            ownerId = bookPlatId;
                        } else {
                            ownerId = DataCacheUtil.getInstance().getLoginUserBean().getBookPlatUserID();
                        }
                        requestAddCustomer(ownerId,mCustomerBirthday, mCustomerBirthdayType,mCustomerSex, mCustomerName, mCustomerPhone, mCustomerCompany,mCustomerLicensePlate);
                    } else {
                        // Edit path: the record id and phone id come from mCustomerModel, and the
                        // other values come from the fields just validated.
                        requestModifyCustomerMsg(mCustomerBirthday, mCustomerBirthdayType, mCustomerSex, mCustomerName, mCustomerModel.getBookerPhoneID(), mCustomerPhone, mCustomerCompany, mCustomerModel.getId(),mCustomerLicensePlate);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void showBirthDayPopupWindow() {
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so the earliest selectable date is 1 March 1900. The
        // latest is the current time from TimeUtil.
        startCalendar.set(1900, 2, 1);
        Calendar endCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        // The picker opens on the stored birthday, or on today when none is set.
        Calendar currCalendar = mCustomerBirthday != 0 ?
                TimeUtil.getCalendarByStrDate(String.valueOf(mCustomerBirthday)) : TimeUtil.getSystemRealNowTimeCalendar();
        CommonCalendarPopupWindow popupWindow = new CommonCalendarPopupWindow(this, birthday -> {
            mCustomerBirthday = birthday;
            TimeUtil.showBirthDateType2(tvCustomerBirthday, mCustomerBirthdayType, mCustomerBirthday);
        }, startCalendar, endCalendar, currCalendar);
        // Clearing in the popup resets the birthday to the 0 "not set" value and blanks the label.
        popupWindow.setOnDateClearListener(() -> {
            mCustomerBirthday = 0;
            tvCustomerBirthday.setText("");
        });
        popupWindow.showAtLocation(tvCustomerBirthday, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initTimePicker() {
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        // Turns the picked date into TimeUtil's date string and parses it as the int stored in
        // mCustomerBirthday.
        mCustomerBirthday = Integer.valueOf(TimeUtil.getStringByDate(date));
        TimeUtil.showBirthDateType2(tvCustomerBirthday, mCustomerBirthdayType,mCustomerBirthday);
    }

    /**
     * Validates the form and stores the trimmed values in member fields. It returns false after
     * showing a toast at the first failing check. Company and licence plate may be empty.
     */
    private boolean checkParams() {
        mCustomerName = etCustomerName.getText().toString().trim();
        String etPhone = etCustomerPhone.getText().toString().trim();
        mCustomerCompany = etCustomerCompany.getText().toString().trim();
        mCustomerLicensePlate = etCustomerLicensePlate.getText().toString().trim();
        if (TextUtils.isEmpty(mCustomerName)) {
            showToast(getStringRes(R.string.dialog_input_customer_name));
            return false;
        }
        if (TextUtils.isEmpty(etPhone)) {
            showToast(getStringRes(R.string.dialog_input_customer_phone));
            return false;
        } else {
            // Example: the field shows the masked phone and the user does not touch it, so the
            // text equals mCustomerPhoneHide and the real number from the model is sent instead.
            // When mCustomerPhoneHide is null, the equality never holds, so the typed text is
            // used.
            if (mCustomerModel != null && etPhone.equals(mCustomerPhoneHide)) {
                mCustomerPhone = mCustomerModel.getPhone() ==  null? "" : mCustomerModel.getPhone();
            }else{
                mCustomerPhone = etPhone;
            }
        }
        // A number longer than 18 characters, or one still containing '*', is rejected.
        if (mCustomerPhone.length() > 18 || mCustomerPhone.contains("*")) {
            showToast(getStringRes(R.string.dialog_input_correct_customer_phone));
            return false;
        }
        return true;
    }

    public void requestModifyCustomerMsg(int birthDay, int birthDayFlag, int bookerGender, String bookerName,
                                         int bookerPhoneID, String phone, String bookerCompany, int id,String licensePlate) {
        try {
            // A new use case is created for each request and replaces the field, so onDestroy
            // disposes only the most recent one.
            mModifyCustomerMsgUseCase = App.getDingduoduoService().create(ModifyCustomerMsgUseCase.class);
            ModifyCustomerMsgUseCase.Params params = new ModifyCustomerMsgUseCase.Params.Builder()
                    .birthday(birthDay)
                    .birthdayFlag(birthDayFlag)
                    .bookerGender(bookerGender)
                    .bookerName(bookerName)
                    .bookerPhoneID(bookerPhoneID)
                    .phone(phone)
                    .bookerCompany(bookerCompany)
                    .id(id)
                    .orderID(mOrderId)
                    .licensePlate(licensePlate)
                    .build();
            // The observer hides the loading state that is shown just after this call.
            mModifyCustomerMsgUseCase.execute(new ModifyCustomerMsgObserver(), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();

    }

    public void requestAddCustomer(int ownerId, int birthday, int birthdayflag, int gender, String name, String phone, String company,String licensePlate) {
        mAddCustomerUseCase = App.getDingduoduoService().create(AddCustomerUseCase.class);
        try {
            AddCustomerUseCase.Params params = new AddCustomerUseCase.Params.Builder()
                    .phone(phone)
                    .bookerName(name)
                    .bookerGender(gender)
                    .bookerCompany(company)
                    .birthday(birthday)
                    .birthdayFlag(birthdayflag)
                    .bookerOwnerID(ownerId)
                    .isPromotion(1)
                    .licensePlate(licensePlate)
                    .build();
            mAddCustomerUseCase.execute(new AddCustomerObserver(), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
    }

    /**
     * 获取会员信息
     */
    private void requertCustomerMsg(int id) {
        showLoading();
        mGetCustomerMsgByIDUseCase = App.getDingduoduoService().create(GetCustomerMsgByIDUseCase.class);
        GetCustomerMsgByIDUseCase.Params params = new GetCustomerMsgByIDUseCase.Params.Builder()
                .id(id)
                .build();
        mGetCustomerMsgByIDUseCase.execute(new GetCustomerMsgObserver(), params);
    }

    private final class GetCustomerMsgObserver extends DefaultObserver<CustomerArchiveModel> {
        @Override
        public void onNext(CustomerArchiveModel customerArchiveModel) {
            // Skips UI work when the activity is already finishing.
            if (isFinishing()) {
                return;
            }
            hideLoading();
            // A response without booker info leaves the form as it is and shows a not-found toast.
            if(customerArchiveModel.getData().getBookerInfoBean()!=null){
                mCustomerModel=customerArchiveModel.getData().getBookerInfoBean();
                initView();
            }else {
                showToast("未查询到客户信息");
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (isFinishing()) {
                return;
            }
            hideLoading();
            ErrorUtil.getInstance().handle(getContext(), e);
        }
    }

    private final class ModifyCustomerMsgObserver extends DefaultObserver<CommonModel> {

        @Override
        public void onNext(CommonModel commonModel) {
            hideLoading();
            showToast(getStringRes(R.string.dialog_common_save_success));
            // RESULT_OK tells the starting screen that the customer was saved.
            setResult(RESULT_OK, null);
            finishView();
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            ErrorUtil.getInstance().handle(getContext(), t);
            hideLoading();
        }
    }

    private class AddCustomerObserver extends DefaultObserver<AddCustomerModel> {

        @Override
        public void onNext(AddCustomerModel response) {
            super.onNext(response);
            hideLoading();

            // After a successful add, opens the customer detail screen for the new id, then closes
            // this screen with RESULT_OK.
            Intent intent = new Intent(CustomerEditMsgActivity.this, CustomerMsgActivity.class);

            intent.putExtra("customer_id", response.getData().getId());
            startActivity(intent);
            setResult(RESULT_OK);
            finishView();
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            hideLoading();
            ErrorUtil.getInstance().handle(getContext(), t);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each use case is created only when its request is made, so each one is null-checked
        // before it is disposed.
        if (mModifyCustomerMsgUseCase != null) {
            mModifyCustomerMsgUseCase.dispose();
        }
        if (mAddCustomerUseCase != null) {
            mAddCustomerUseCase.dispose();
        }
        if (mGetCustomerMsgByIDUseCase != null) {
            mGetCustomerMsgByIDUseCase.dispose();
        }
    }

    /**
     * Gives the observers the activity as the Context for ErrorUtil.
     */
    public Context getContext() {
        return this;
    }
}
