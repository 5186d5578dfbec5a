/*
 * Shows a paged list of customers filtered by birthday or anniversary, by a number of days and by
 * search text, with call and SMS actions for each row. onCreateView binds the views and builds the
 * presenter, the list and a day-picker popup, then refreshData sends the first request. Later
 * requests come from the search button and from scrolling to the bottom. Each request reads the
 * shared filter state mDateType, mDay, mSearchContent and mPageNum. The presenter answers through
 * onCustomerAnniversaryList, which merges the pages and feeds the adapter. The dial paths and the
 * permission callback share mPhoneNum.
 */
package com.pelvatix.dingduoduo.module.mine.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.CustomerAnniversaryListModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.place.TableStyleModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.dialog.CallPhoneDialog;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.banquet.adapter.TableStyleRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMsgActivity;
import com.pelvatix.dingduoduo.module.mine.adapter.CustomerAnniversaryAdapter;
import com.pelvatix.dingduoduo.module.mine.listener.OnCustomerClickedPlusListener;
import com.pelvatix.dingduoduo.module.mine.presenter.MyCustomerAnniversaryPresenter;
import com.pelvatix.dingduoduo.module.mine.view.MyCustomerAnniversaryView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCustomerAnniversaryFragment extends BaseFragment implements HasPresenter<MyCustomerAnniversaryPresenter>, MyCustomerAnniversaryView {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private MyCustomerAnniversaryPresenter mPresenter;
    @BindView(R.id.rg_date_type)
    RadioGroup rgDateType;
    @BindView(R.id.et_day_value)
    EditText etDayValue;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.rv_anniversary_list)
    RecyclerView rvAnniversaryList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    // 0 生日 1 纪念日
    private int mDateType = 0;
    // 提醒
    private String mDay = "7";
    /**
     * Set from the search field only when search is pressed, or reset by refreshData, so later
     * page requests reuse the last searched text.
     */
    private String mSearchContent = "";
    private CustomerAnniversaryAdapter mAdapter;
    /**
     * mPageNum is the page last requested and mPageCount the total from the latest response;
     * scrolling asks for more only while mPageCount exceeds mPageNum.
     */
    private int mPageNum = 1;
    private int mPageCount = 1;
    /**
     * Holds every loaded page; click positions from the adapter are used as indexes into this
     * list.
     */
    private List<CustomerAnniversaryListModel.CustomerAnniversaryModel> mCustomerAnniversaryModelList = new ArrayList<>();
    private List<TableStyleModel> mDayList;
    private PopupWindow mDayWindow;
    private TableStyleRecyAdapter mDayAdapter;
    /**
     * mCustomerPhone holds the tapped row's number for both call and SMS, while mPhoneNum holds
     * the number to dial.
     */
    private String mPhoneNum;
    private String mCustomerPhone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing container with attachToRoot false gives the view layout params from container
        // without adding it there.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_customer_anniversary, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: initView ends in refreshData, which uses mPresenter, and initLinstener
        // uses mAdapter and mDayAdapter, which initView creates.
        initPresenter();
        initView();
        initLinstener();
        return view;
    }

    private void initPresenter() {
        mPresenter = new MyCustomerAnniversaryPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        mAdapter = new CustomerAnniversaryAdapter();
        rvAnniversaryList.setAdapter(mAdapter);
        rvAnniversaryList.setHasFixedSize(true);
        rvAnniversaryList.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvAnniversaryList.setLayoutManager(linearLayoutManager);
        initDayWindow();
        refreshData();
    }

    /**
     * The position of each option here is mapped to a day value in the item listener in
     * initLinstener, so the list order and that switch must stay aligned.
     */
    private void initDayWindow() {
        mDayList = new ArrayList<>();
        // Only the first option starts selected, matching the default mDay of 7.
        mDayList.add(new TableStyleModel("最近一周", true));
        mDayList.add(new TableStyleModel("最近半月", false));
        mDayList.add(new TableStyleModel("最近一个月", false));
        mDayList.add(new TableStyleModel("最近两个月", false));
        mDayList.add(new TableStyleModel("最近三个月", false));

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.popup_meal_type, null);
        mDayWindow = ViewUtil.getBottomPopupWindow(inflate);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        tvTitle.setText("提醒天数");

        RecyclerView rvMealTypeList = inflate.findViewById(R.id.rv_meal_type_list);
        rvMealTypeList.setHasFixedSize(true);
        // Three columns, so the five options fill two rows.
        rvMealTypeList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvMealTypeList.setItemAnimator(new DefaultItemAnimator());
        mDayAdapter = new TableStyleRecyAdapter(getContext());
        rvMealTypeList.setAdapter(mDayAdapter);
        mDayAdapter.setTableStyleList(mDayList);
        // Cancel and back only dismiss the window, leaving mDay and the selection unchanged.
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            mDayWindow.dismiss();
        });
        inflate.findViewById(R.id.btn_back).setOnClickListener(v -> {
            mDayWindow.dismiss();
        });
    }

    private void initLinstener() {
        mAdapter.setOnItemClickedListener(new OnCustomerClickedPlusListener() {
            @Override
            public void onRelationUserCallClick(String phone) {
                createCallPhoneDialog(phone);
            }

            @Override
            public void onClick(View view, int position) {
                // position is used directly as an index into mCustomerAnniversaryModelList, so the
                // adapter's rows must follow that list's order.
                int customerId = mCustomerAnniversaryModelList.get(position).getId();
                Intent intent = new Intent(getContext(), CustomerMsgActivity.class);
                intent.putExtra("customer_id", customerId);
                startActivityForResult(intent, 105);
            }

            @Override
            public void onCallClick(View view, int position) {
                // Stores the row's number because toCall and sendSms take no arguments and read
                // mCustomerPhone.
                mCustomerPhone = mCustomerAnniversaryModelList.get(position).getPhone();
                toCall();
            }

            @Override
            public void onSmsClick(View view, int position) {
                mCustomerPhone = mCustomerAnniversaryModelList.get(position).getPhone();
                sendSms();
            }
        });
        rvAnniversaryList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(1) is false once the list cannot scroll further down. With 3
                // pages and mPageNum 1, this requests page 2, then page 3, then stops because
                // mPageCount no longer exceeds mPageNum.
                if (!recyclerView.canScrollVertically(1)) {
                    if (mPageCount > mPageNum) {
                        // mPageNum is advanced before the response arrives, so
                        // onCustomerAnniversaryList compares the count against the page just
                        // requested.
                        mPageNum++;
                        mPresenter.requestCustomerAnniversaryList(mDateType, mDay, mSearchContent, mPageNum);
                    }
                }
            }
        });
        mDayAdapter.setOnItemClickedListener((view, position) -> {
            // Marks only the tapped option as selected, so the grid shows one choice.
            for (int i = 0; i < mDayList.size(); i++) {
                mDayList.get(i).setSelected(i == position);
            }
            // Positions map to days: 0 to 7, 1 to 15, 2 to 30, 3 to 60 and 4 to 90; any other
            // position leaves mDay unchanged.
            switch (position) {
                case 0:
                    mDay = "7";
                    break;
                case 1:
                    mDay = "15";
                    break;
                case 2:
                    mDay = "30";
                    break;
                case 3:
                    mDay = "60";
                    break;
                case 4:
                    mDay = "90";
                    break;
            }
            // The search button reads the days back from this field, so picking an option does not
            // by itself reload the list.
            etDayValue.setText(mDay);
            etDayValue.setSelection(mDay.length());
            mDayAdapter.notifyDataSetChanged();
            mDayWindow.dismiss();
        });
    }

    private void createCallPhoneDialog(String phoneNum) {
        // An empty or null number shows no dialog.
        if (TextUtils.isEmpty(phoneNum)) return;
        mPhoneNum = phoneNum;
        CallPhoneDialog mCallPhoneDialog = new CallPhoneDialog.Builder(requireContext())
                .setTitle(phoneNum)
                .setPositiveButton(getStringRes(R.string.caption_detail_call), (dialog, which) -> {
                    // When checkPermission returns false, nothing is dialled here; the call then
                    // depends on onRequestPermissionsResult for request code 1002, which dials
                    // mPhoneNum as set above.
                    if (checkPermission(Manifest.permission.CALL_PHONE, 1002)) {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton();
        mCallPhoneDialog.show();
    }

    @OnClick({R.id.tv_search, R.id.iv_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The days value is checked only here: an empty field, or a value of 0 or less,
                // shows a toast and sends nothing. For example "0" is rejected, while "10" becomes
                // mDay.
                String day = etDayValue.getText().toString();
                if (TextUtils.isEmpty(day) || Integer.parseInt(day) <= 0) {
                    showToast("提醒天数必须大于0");
                } else {
                    mDay = day;
                    // A new search restarts at page 1, so its response replaces the list instead
                    // of appending to it.
                    mPageNum = 1;
                    // The date type is read from the radio group only on search: the anniversary
                    // button gives 1 and any other choice gives 0.
                    if (rgDateType.getCheckedRadioButtonId() == R.id.rb_anniversary) {
                        mDateType = 1;
                    } else {
                        mDateType = 0;
                    }
                    mSearchContent = etSearchContent.getText().toString();
                    mPresenter.requestCustomerAnniversaryList(mDateType, mDay, mSearchContent, mPageNum);
                }
                break;
            case R.id.iv_day:
                // Shows the day picker at the bottom centre of the window that holds llParent.
                mDayWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Resets the filters to their defaults and requests page 1, or hides the whole content when
     * the logged-in user has no access.
     */
    public void refreshData() {
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // With no cached login user, groupType becomes 0 and no module permission is checked, so
        // access is granted.
        int groupType = loginUserBean != null ? loginUserBean.getGroupType() : 0;
        //判断是否有权限
        if ((loginUserBean != null && loginUserBean.getModulePermission() != null && loginUserBean.getModulePermission().getPermissMyCustomer() == 0) ||
                groupType == 1 || groupType == 4) {
            // Access is refused when the customer-module permission is 0 or the group type is 1 or
            // 4; llParent is then hidden and no request is sent.
            showToast(getStringRes(R.string.dialog_no_customer_anniversary_permission));
            llParent.setVisibility(View.GONE);
            return;
        }
        llParent.setVisibility(View.VISIBLE);

        // Restores 7 days and the first option's selection, but mDateType keeps the value from the
        // last search.
        mDay = "7";
        for (int i = 0; i < mDayList.size(); i++) {
            mDayList.get(i).setSelected(i == 0);
        }
        etDayValue.setText(mDay);
        etDayValue.setSelection(mDay.length());
        mPageNum = 1;
        mPageCount = 1;
        mSearchContent = "";
        etSearchContent.setText(mSearchContent);
        // The empty view shows until the page-1 response arrives.
        mCustomerAnniversaryModelList.clear();
        tvEmpty.setVisibility(View.VISIBLE);
        rvAnniversaryList.setVisibility(View.GONE);
        mPresenter.requestCustomerAnniversaryList(mDateType, mDay, mSearchContent, mPageNum);
    }

    @Override
    public MyCustomerAnniversaryPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onCustomerAnniversaryList(PageInfo pageInfo, List<CustomerAnniversaryListModel.CustomerAnniversaryModel> customerAnniversaryModelList) {
        // The page count is taken from every response, so the scroll listener's limit follows the
        // latest count reported.
        mPageCount = pageInfo.getPageCount();
        // Page 1 replaces the accumulated list and later pages append to it. For example, page 1
        // with 20 rows and then page 2 with 5 rows gives 25 rows.
        if (pageInfo.getPageNo() == 1) {
            mCustomerAnniversaryModelList.clear();
        }
        mCustomerAnniversaryModelList.addAll(customerAnniversaryModelList);

        if (mCustomerAnniversaryModelList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvAnniversaryList.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            rvAnniversaryList.setVisibility(View.VISIBLE);
        }
        // The no-more-data marker turns on once the requested page equals the page count, for
        // example mPageNum 3 with mPageCount 3.
        if (mPageNum == mPageCount) {
            mAdapter.setIsShowNoMoreData(true);
        } else {
            mAdapter.setIsShowNoMoreData(false);
        }
        // The whole accumulated list is passed on with each response, not just the new page.
        mAdapter.setCustomerAnniversaryModelList(mCustomerAnniversaryModelList);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1002 is the call-permission request code. Permission is checked again before dialing
        // mPhoneNum, which createCallPhoneDialog and toCall (the row's number) set.
        if (requestCode == 1002) {
            //拨打电话
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum)));
            } else {
                showToast(getStringRes(R.string.dialog_please_open_call_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void toCall() {
        // Copies the row's number into mPhoneNum, so a dial deferred to the permission callback
        // uses the same number.
        mPhoneNum = mCustomerPhone;
        if (checkPermission(Manifest.permission.CALL_PHONE, 1002)) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCustomerPhone)));
        }
    }

    private void sendSms() {
        // Runs only when checkPermission reports SEND_SMS as granted. ACTION_SENDTO with an smsto:
        // URI opens a messaging app addressed to the number with an empty body; it does not send
        // anything itself.
        if (checkPermission(Manifest.permission.SEND_SMS, 1003)) {
            Uri uri = Uri.parse("smsto:" + mCustomerPhone);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", "");
            startActivity(intent);
        }
    }
}
