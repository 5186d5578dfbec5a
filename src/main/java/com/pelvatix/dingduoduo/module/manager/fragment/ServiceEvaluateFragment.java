/*
 * Drives a screen where staff record a customer's follow-up evaluation of a booking: three rating
 * groups, an optional complaint section, a handler and handling date, and leader advice. The
 * booking record must be supplied through setResModel before the view is created, since initView
 * and several click branches read it. Clicks go through onClick, which either asks
 * ServiceEvaluatePresenter for work or opens a picker. The presenter answers through the
 * ServiceEvaluateView callbacks, which dial the booker, close the screen after a successful save,
 * or show the staff list once it arrives. The handler and handling date chosen in the pickers are
 * kept in fields and sent with the save request.
 */
package com.pelvatix.dingduoduo.module.manager.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.pelvatix.data.model.manage.CustomerControlReturnListModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.module.banquet.popup.BusinessUserServicePopupWindow;
import com.pelvatix.dingduoduo.module.manager.presenter.ServiceEvaluatePresenter;
import com.pelvatix.dingduoduo.module.manager.view.ServiceEvaluateView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ServiceEvaluateFragment extends BaseFragment implements HasPresenter<ServiceEvaluatePresenter>, ServiceEvaluateView, TimePickerView.OnTimeSelectListener {

    @BindView(R.id.sv_parent)
    ScrollView svParent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.inc_service_evaluate)
    RadioGroup rgServiceEvaluate;
    @BindView(R.id.inc_dish_evaluate)
    RadioGroup rgDishEvaluate;
    @BindView(R.id.inc_environment_evaluate)
    RadioGroup rgEnvironmentEvaluate;
    @BindView(R.id.rg_complaint)
    RadioGroup rgComplaint;
    @BindView(R.id.ll_complaint)
    LinearLayout llComplaint;
    @BindView(R.id.et_complaint)
    EditText etComplaint;
    @BindView(R.id.et_result)
    EditText etResult;
    @BindView(R.id.rg_severity_level)
    RadioGroup rgSeverityLevel;
    @BindView(R.id.et_processer)
    EditText etProcesser;
    @BindView(R.id.et_processing_time)
    EditText etProcessingTime;
    @BindView(R.id.ll_container_leader_advice)
    View llContainerLeaderAdvice;
    @BindView(R.id.et_leader_advice)
    EditText etLeaderAdvice;

    Unbinder unbinder;
    private ServiceEvaluatePresenter mPresenter;
    private BusinessUserServicePopupWindow mUserPop;

    private CustomerControlReturnListModel.ResModel mResModel;

    /**
     * Staff list cached after the first fetch; null means not yet loaded, which makes the handler
     * button fetch it instead of showing the popup.
     */
    private List<StoreUserServiceListModel.StoreUserServiceModel> mUserList;

    /**
     * Handling date as an eight-digit integer, year*10000 + month*100 + day; set to today in
     * initView and replaced by onTimeSelect.
     */
    private int mProcessingDate;
    /**
     * Chosen handler's id and name; they stay 0 and empty until the staff popup reports a
     * selection, and are sent that way if none is picked.
     */
    private int mProcessingUserID;
    private String mProcessingUserName = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_service_evaluate, container, false);
        // Binding must come before initView, which reads the bound views; the Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        initPresenter();
        initView();
        return v;
    }

    @Override
    public ServiceEvaluatePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Built once in initTimePicker and reused for every handling-date click, so initView must have
     * run before that button is pressed.
     */
    private TimePickerView pvTime;


    private void initPresenter() {
        mPresenter = new ServiceEvaluatePresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        // mResModel is dereferenced here, so setResModel has to be called before the view is
        // created.
        tvName.setText(mResModel.getBookerName());
        // The complaint section's visibility is the only signal the confirm branch reads to decide
        // whether complaint fields are sent.
        rgComplaint.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_complaint_have:
                    llComplaint.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_complaint_none:
                    llComplaint.setVisibility(View.GONE);

                    break;
            }
        });


        String now = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        // Parsing the yyyyMMdd string yields the eight-digit integer form that the save request
        // and the picker conversion both use.
        mProcessingDate = Integer.valueOf(now);
        String nowDisplay = TimeUtil.getDateTextByFormatTransform(now, "yyyyMMdd", "yyyy-MM-dd");
        etProcessingTime.setText(nowDisplay);

        initTimePicker();
        // Leader advice is editable only when the login user's permission flag equals 1; any other
        // value disables the field and greys its text.
        int flag = DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermitssAllowEditAdviceOfLeaders();
        etLeaderAdvice.setEnabled(flag == 1);
        int color = getColorRes(flag == 1 ? R.color.theme_text_title : R.color.theme_text_light);
        etLeaderAdvice.setTextColor(color);
    }


    @OnClick({R.id.tv_call, R.id.tv_cancel, R.id.tv_confirm, R.id.bt_processer, R.id.bt_processing_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                // Call flow: with CALL_PHONE granted (request code 1002) the presenter first
                // records the check time, and the actual dial happens later in onUpdateCheckTime.
                if (checkPermission(Manifest.permission.CALL_PHONE, 1002)) {
                    mPresenter.updateCheckTime(2, 2, mResModel.getId(), mResModel.getMealDate());
                }
                break;
            case R.id.tv_cancel:
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                // 服务评分
                String serviceName = ((RadioButton) rgServiceEvaluate.findViewById(rgServiceEvaluate.getCheckedRadioButtonId())).getText().toString();
                // 菜品评分
                String dishName = ((RadioButton) rgDishEvaluate.findViewById(rgDishEvaluate.getCheckedRadioButtonId())).getText().toString();
                // 环境评分
                String environmentName = ((RadioButton) rgEnvironmentEvaluate.findViewById(rgEnvironmentEvaluate.getCheckedRadioButtonId())).getText().toString();

                // These defaults describe no complaint: flag 0, empty texts and level 1, and they
                // are what gets sent while the complaint section is hidden.
                int isComplaintID = 0;
                String complaint = "";
                String complaintResult = "";
                int level = 1;
                if (llComplaint.getVisibility() == View.VISIBLE) {
                    // 投诉
                    isComplaintID = 1;
                    // 投诉内容
                    complaint = etComplaint.getText().toString();
                    // 投诉结果
                    complaintResult = etResult.getText().toString();
                    // 投诉等级
                    switch (rgSeverityLevel.getCheckedRadioButtonId()) {
                        // If no severity button is checked, the level keeps its default of 1.
                        case R.id.rb_level_three:
                            level = 3;
                            break;
                        case R.id.rb_level_two:
                            level = 2;
                            break;
                        case R.id.rb_level_one:
                            level = 1;
                            break;
                    }
                }

                // 当前日期
                int now = Integer.parseInt(TimeUtil.getSystemRealNowTimeString("yyyyMMdd"));


                // Form values are combined with booking data from mResModel and the login user as
                // recorder; now is today's yyyyMMdd integer read at save time, separate from the
                // chosen handling date.
                mPresenter.addServiceEvaluate(mResModel.getBookerName(),
                        mResModel.getBookerTel(),
                        serviceName,
                        environmentName,
                        dishName,
                        isComplaintID,
                        complaint,
                        complaintResult,
                        level,
                        mProcessingDate,
                        mProcessingUserID,
                        mProcessingUserName,
                        now,
                        DataCacheUtil.getInstance().getLoginUserBean().getId(),
                        DataCacheUtil.getInstance().getLoginUserBean().getRealName(),
                        mResModel.getTableItemModels(),
                        mResModel.getOrderID(),
                        mResModel.getBeDiscountAmount(),
                        mResModel.getAmount(),
                        mResModel.getSetTableCount(),
                        mResModel.getUserSeviceID(),
                        mResModel.getUserSeviceName(),
                        etLeaderAdvice.getText().toString());
                break;
            case R.id.bt_processer:
                // The first click only starts the fetch; the presenter's reply in
                // getStoreUserServiceList opens the popup itself, so no second click is needed.
                if (mUserList == null) {
                    mPresenter.requestStoreUserServiceList();
                    return;
                }
                showServiceUserPop();
                break;
            case R.id.bt_processing_time:
                // The picker opens on the stored handling date, converted back from its yyyyMMdd
                // integer.
                pvTime.setDate(TimeUtil.getCalendarByStrDate(String.valueOf(mProcessingDate)));
                pvTime.show();
                break;
        }
    }

    private void showServiceUserPop() {
        // The popup and its selection listener are created once and reused on later clicks; the
        // listener copies the picked name and id into the handler fields and the text box.
        if (mUserPop == null) {
            mUserPop = new BusinessUserServicePopupWindow(getContext(), mUserList, 0);
            mUserPop.setOnSelectFinishListener((userName, userId) -> {

                mProcessingUserName = userName;

                etProcesser.setText(userName);

                // The popup reports the id as a string; Integer.parseInt throws
                // NumberFormatException on non-numeric text.
                mProcessingUserID = Integer.parseInt(userId);
            });
        }
        mUserPop.showAtLocation(svParent.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null and the click listeners are detached.
        unbinder.unbind();

    }

    public void setResModel(CustomerControlReturnListModel.ResModel model) {
        this.mResModel = model;
    }

    @Override
    public void onUpdateCheckTime(boolean isOk) {
        //真打电话
        getActivity().setResult(Activity.RESULT_OK);
        // ACTION_CALL places the call directly, which is why the CALL_PHONE check precedes this
        // path; RESULT_OK is set before dialling whatever isOk holds.
        Intent dial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mResModel.getBookerTel()));
        startActivity(dial);
    }

    @Override
    public void addServiceEbaluate() {
        // The save succeeded, so it is reported, RESULT_OK is returned and the host activity
        // closes.
        showToast("保存成功！");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> userList) {
        mUserList = userList;
        showServiceUserPop();
    }

    private void initTimePicker() {
        // Flags for year, month, day, hour, minute and second: only the three date columns are
        // shown.
        boolean[] type = new boolean[]{true, true, true, false, false, false};


        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based in Calendar.set; the time-of-day fields keep the current
        // clock time.
        startDate.set(1900, 2, 1);
        // The range ends at the current time, so future dates cannot be picked.
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();

        Calendar selectedDate = TimeUtil.getSystemRealNowTimeCalendar();

        //时间选择器
        pvTime = new TimePickerView.Builder(getContext(), this)
                //年月日时分秒 的显示与否
                .setType(type)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                //确定按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                //取消按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                //选中的时间日期
                .setDate(selectedDate)
                //设置有效日期区间
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }


    @Override
    public void onTimeSelect(Date date, View v) {
        // The returned string is parsed as an integer and later reformatted from yyyyMMdd to
        // yyyy-MM-dd, so it is expected in yyyyMMdd form.
        String time = TimeUtil.getStringByDate(date);
        mProcessingDate = Integer.valueOf(time);
        etProcessingTime.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(mProcessingDate), "yyyyMMdd", "yyyy-MM-dd"));
    }
}
