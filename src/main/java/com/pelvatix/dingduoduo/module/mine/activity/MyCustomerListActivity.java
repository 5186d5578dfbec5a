/*
 * Shows the signed-in user's customers in a paged list and lets the user open a customer's
 * details, call them or text them. There are four tabs whose tag is sent to the server as
 * rfmTypeID, plus an anniversary search tab for some login group types. Selecting a tab, changing
 * the sort, searching or returning from the detail screen resets mPageNum to 1 and calls
 * requestMyCustomerList or requestCustomerAnniversaryList. Their observers pass each response to
 * getMyCustomerList or onCustomerAnniversaryList, which replace the backing list on page 1 and
 * append to it otherwise. Call and SMS actions store the phone number in fields first, so
 * onRequestPermissionsResult can retry them under request codes 1002 and 1003.
 */
package com.pelvatix.dingduoduo.module.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.GetCustomerAnniversaryListUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetCustomerListUseCase;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.CustomerAnniversaryListModel;
import com.pelvatix.data.model.mine.MyCustomerListModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.place.TableStyleModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.dialog.CallPhoneDialog;
import com.pelvatix.dingduoduo.base.ui.util.TabLayoutUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.module.banquet.adapter.TableStyleRecyAdapter;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMsgActivity;
import com.pelvatix.dingduoduo.module.mine.adapter.CustomerAnniversaryAdapter;
import com.pelvatix.dingduoduo.module.mine.adapter.MyCustomerListRecyAdapter;
import com.pelvatix.dingduoduo.module.mine.listener.OnCustomerClickedPlusListener;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * description：我的客户
 */
public class MyCustomerListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_rfm_type)
    TabLayout tlRfmType;
    @BindView(R.id.rg_sort_type)
    RadioGroup rgSortType;
    @BindView(R.id.rv_customer_list)
    RecyclerView rvCustomerList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.cl_anniversary)
    ConstraintLayout clAnniversary;
    @BindView(R.id.et_day_value)
    EditText etDayValue;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.btn_create_sms)
    Button btnCreateSms;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.rg_date_type)
    RadioGroup rgDateType;

    /**
     * Tab tags and values of mSelectRfmType; tags 0 to 3 are sent unchanged as rfmTypeID, while 4
     * switches the screen to the anniversary list and its own request.
     */
    private final int TAB_RFM_TYPE_ALL = 0;
    private final int TAB_RFM_TYPE_ACTIVE = 1;
    private final int TAB_RFM_TYPE_SLEEP = 2;
    private final int TAB_RFM_TYPE_LOSE = 3;
    private final int TAB_ANNIVERSARY_SEARCH = 4;

    /**
     * Values of mSelectSortType, sent unchanged as orderNum in the customer list request.
     */
    private final int SORT_TYPE_RECENT_EAT = 0;
    private final int SORT_TYPE_TABLE_SUM = 1;

    /**
     * Indexed by the selected tab tag, both for the tab captions and for the name placed in the
     * SMS button text; the order must match the tags 0 to 4 given in initView.
     */
    private final String[] tabNames = {
            App.getContext().getResources().getString(R.string.caption_order_all),
            App.getContext().getResources().getString(R.string.caption_rfm_active_title),
            App.getContext().getResources().getString(R.string.caption_rfm_sleep_title),
            App.getContext().getResources().getString(R.string.caption_rfm_lose_title),
            App.getContext().getResources().getString(R.string.caption_anniversary_search)
    };
    MyCustomerListRecyAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * Tag of the selected tab; it decides which request runs and which list a clicked adapter
     * position refers to.
     */
    int mSelectRfmType = 0;
    private int mSelectSortType = 0;

    /**
     * mPageNum is the page last requested and mPageCount the page count from the latest response;
     * the scroll listener loads the next page only while mPageCount is greater than mPageNum.
     */
    int mPageNum = 1; //分页页码
    private int mPageCount = 1;//总页数
    /**
     * True from a tab switch until the next list response arrives, so scrolling cannot request a
     * further page of the new tab before its first page has loaded.
     */
    boolean isChangeTab = false;
    /**
     * Backing lists for the two adapters; page 1 responses replace their contents and later pages
     * append, so adapter positions equal indexes in these lists.
     */
    private List<MyCustomerListModel.UserBookerBeans> mAllUserBookerBeans = new ArrayList<>();
    private List<CustomerAnniversaryListModel.CustomerAnniversaryModel> mCustomerAnniversaryModelList = new ArrayList<>();


    private GetCustomerListUseCase mGetCustomerListUseCase;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private String mCustomerPhone;
    private String mPhoneToCall;


    //纪念日查询
    private PopupWindow mDayWindow;
    private List<TableStyleModel> mDayList;
    private TableStyleRecyAdapter mDayAdapter;
    private GetCustomerAnniversaryListUseCase mGetCustomerAnniversaryListUseCase;
    /**
     * 1 when the anniversary radio button is checked at search time, otherwise 0; sent as
     * dateType.
     */
    int mDateType = 0; // 筛选日期类型
    /**
     * Kept as a string because it is both shown in etDayValue and sent as advanceDay; the default
     * of 7 matches the first, preselected entry of the day window.
     */
    String mDay = "7"; //筛选日期数
    String mSearchContent = "";//检索内容
    CustomerAnniversaryAdapter mCustomerAnniversaryAdapter = new CustomerAnniversaryAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_list);
        ButterKnife.bind(this);
        initView();
        initStateAndData();
        initListener();
    }

    /**
     * Tab 0 is added as selected, so the tab listener attached later does not fire for it and the
     * first load comes from initStateAndData instead; the anniversary tab exists only when the
     * login group type is neither 1 nor 4.
     */
    private void initView() {
        tvTitle.setText(getStringRes(R.string.caption_customer_list));
        tlRfmType.addTab(tlRfmType.newTab().setText(tabNames[0]).setTag(0), true);
        tlRfmType.addTab(tlRfmType.newTab().setText(tabNames[1]).setTag(1));
        tlRfmType.addTab(tlRfmType.newTab().setText(tabNames[2]).setTag(2));
        tlRfmType.addTab(tlRfmType.newTab().setText(tabNames[3]).setTag(3));
        int groupType = DataCacheUtil.getInstance().getLoginUserBean().getGroupType();
        if (groupType != 1 && groupType != 4) {
            tlRfmType.addTab(tlRfmType.newTab().setText(tabNames[4]).setTag(4));
            tlRfmType.post(() -> TabLayoutUtil.setIndicator(tlRfmType, 2, 2));
        } else {
            tlRfmType.post(() -> TabLayoutUtil.setIndicator(tlRfmType, 14, 14));
        }

        mAdapter = new MyCustomerListRecyAdapter(getContext());
        rvCustomerList.setAdapter(mAdapter);
        rvCustomerList.setHasFixedSize(true);
        rvCustomerList.setItemAnimator(new DefaultItemAnimator());
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCustomerList.setLayoutManager(mManager);
        initDayWindow();
    }

    /**
     * 初始化提醒天数窗口
     */
    private void initDayWindow() {
        // Each entry's position maps to a day count in the item click handler set in initListener
        // (0 to 7, 1 to 15, 2 to 30, 3 to 60, 4 to 90); only the first entry starts selected,
        // matching mDay's default.
        mDayList = new ArrayList<>();
        mDayList.add(new TableStyleModel("最近一周", true));
        mDayList.add(new TableStyleModel("最近半月", false));
        mDayList.add(new TableStyleModel("最近一个月", false));
        mDayList.add(new TableStyleModel("最近两个月", false));
        mDayList.add(new TableStyleModel("最近三个月", false));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_meal_type, null);
        mDayWindow = ViewUtil.getBottomPopupWindow(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("提醒天数");
        RecyclerView rvMealTypeList = view.findViewById(R.id.rv_meal_type_list);
        rvMealTypeList.setHasFixedSize(true);
        // Three columns, so the five choices fill one full row and part of a second.
        rvMealTypeList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvMealTypeList.setItemAnimator(new DefaultItemAnimator());
        mDayAdapter = new TableStyleRecyAdapter(getContext());
        rvMealTypeList.setAdapter(mDayAdapter);
        mDayAdapter.setTableStyleList(mDayList);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> mDayWindow.dismiss());
        view.findViewById(R.id.btn_back).setOnClickListener(v -> mDayWindow.dismiss());

    }

    /**
     * mLoginUserBean must be set before requestMyCustomerList, which reads its id for shopUserID;
     * the button text uses the list size before any response has been handled and is updated again
     * in getMyCustomerList.
     */
    private void initStateAndData() {
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        requestMyCustomerList();
        btnCreateSms.setText(String.format(getStringRes(R.string.caption_customer_sms), tabNames[mSelectRfmType], mAllUserBookerBeans.size()));
    }


    private void initListener() {
        tlRfmType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clears the visible rows at once and resets paging; mCustomerAnniversaryModelList
                // is not cleared here, so on the anniversary tab the response's page 1 replaces
                // it.
                isChangeTab = true;
                mSelectRfmType = (int) tab.getTag();
                mPageNum = 1;
                //去掉数据显示
                mAllUserBookerBeans.clear();
                mAdapter.setUserBookerBeans(mAllUserBookerBeans);
                btnCreateSms.setText(String.format(getStringRes(R.string.caption_customer_sms), tabNames[mSelectRfmType], mAllUserBookerBeans.size()));
                // The anniversary tab swaps the RecyclerView to the anniversary adapter, shows its
                // filter panel and hides the sort choices; every other tab restores the customer
                // adapter.
                if (mSelectRfmType == TAB_ANNIVERSARY_SEARCH) {
                    clAnniversary.setVisibility(View.VISIBLE);
                    rvCustomerList.setAdapter(mCustomerAnniversaryAdapter);
                    rgSortType.setVisibility(View.GONE);
                    requestCustomerAnniversaryList();
                } else {
                    clAnniversary.setVisibility(View.GONE);
                    rvCustomerList.setAdapter(mAdapter);
                    rgSortType.setVisibility(View.VISIBLE);
                    requestMyCustomerList();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A sort change restarts from page 1 and always sends the customer list request, since the
        // sort group is hidden on the anniversary tab.
        rgSortType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_sort_recent_eat:
                    mSelectSortType = SORT_TYPE_RECENT_EAT;
                    break;
                case R.id.rb_sort_table_sum:
                    mSelectSortType = SORT_TYPE_TABLE_SUM;
                    break;
                default:
                    break;
            }
            mPageNum = 1;
            requestMyCustomerList();

        });

        // One listener is shared by both adapters, so each callback reads mSelectRfmType to choose
        // the list that the position indexes; positions must stay within the current backing list.
        OnCustomerClickedPlusListener listener = new OnCustomerClickedPlusListener() {

            @Override
            public void onRelationUserCallClick(String phone) {
                createCallPhoneDialog(phone);
            }

            @Override
            public void onClick(View view, int position) {
                int customerId;
                if (mSelectRfmType == TAB_ANNIVERSARY_SEARCH) {
                    customerId = mCustomerAnniversaryModelList.get(position).getId();
                } else {
                    customerId = mAllUserBookerBeans.get(position).getId();
                }
                Intent intent = new Intent(MyCustomerListActivity.this, CustomerMsgActivity.class);
                intent.putExtra("customer_id", customerId);
                // Request code 105 is matched in onActivityResult, which reloads the current list
                // from page 1 when the detail screen returns RESULT_OK.
                startActivityForResult(intent, 105);
            }

            @Override
            public void onCallClick(View view, int position) {
                if (mSelectRfmType == TAB_ANNIVERSARY_SEARCH) {
                    mCustomerPhone = mCustomerAnniversaryModelList.get(position).getPhone();
                } else {
                    mCustomerPhone = mAllUserBookerBeans.get(position).getPhone();
                }
                toCall();
            }

            @Override
            public void onSmsClick(View view, int position) {
                if (mSelectRfmType == TAB_ANNIVERSARY_SEARCH) {
                    mCustomerPhone = mCustomerAnniversaryModelList.get(position).getPhone();
                } else {
                    mCustomerPhone = mAllUserBookerBeans.get(position).getPhone();
                }
                sendSms();
            }

        };
        mAdapter.setOnItemClickedListener(listener);
        mCustomerAnniversaryAdapter.setOnItemClickedListener(listener);

        // Paging trigger: when the list cannot scroll further down, the next page is requested for
        // whichever tab is active.
        rvCustomerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {
                    if (!isChangeTab) {
                        // For example, with mPageCount 3, bottom-of-list events raise mPageNum to
                        // 2 and then 3, after which further events return without a request.
                        if (mPageCount > mPageNum) {
                            mPageNum++;
                        } else {
                            return;
                        }
                        if (mSelectRfmType == TAB_ANNIVERSARY_SEARCH) {
                            requestCustomerAnniversaryList();
                        } else {
                            requestMyCustomerList();
                        }
                    }
                }
            }
        });

        mDayAdapter.setOnItemClickedListener((view, position) -> {
            for (int index = 0; index < mDayList.size(); index++) {
                // Single selection: only the tapped entry stays selected, and notifyDataSetChanged
                // below redraws the highlight.
                mDayList.get(index).setSelected(index == position ? true : false);
            }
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
                default:
                    break;
            }
            // Writes the chosen count into the editable field and puts the cursor after it; the
            // search button reads this field, so picking a day does not start a search by itself.
            etDayValue.setText(mDay);
            etDayValue.setSelection(mDay.length());
            mDayAdapter.notifyDataSetChanged();
            mDayWindow.dismiss();
        });
    }


    /**
     * 弹出拨打电话窗口
     */
    private void createCallPhoneDialog(String phone) {
        // Empty numbers open no dialog.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // Stored before the permission check so the 1002 branch of onRequestPermissionsResult can
        // dial the same number later.
        mPhoneToCall = phone;
        new CallPhoneDialog
                .Builder(MyCustomerListActivity.this)
                .setTitle(phone)
                .setPositiveButton(
                        getStringRes(R.string.caption_detail_call),
                        (dialog, which) -> {
                            // Request code 1002 is handled in onRequestPermissionsResult, which
                            // retries with mPhoneToCall.
                            if (checkPermission(Manifest.permission.CALL_PHONE, 1002)) {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                            }
                            dialog.dismiss();
                        })
                .setNegativeButton(getString(R.string.caption_common_cancel), (dialog, which) -> dialog.dismiss())
                .setCancelableMethod(false)
                .createDoubleButton().show();
    }

    /**
     * 呼叫顾客
     */
    private void toCall() {
        // Copies the number into mPhoneToCall because the 1002 permission branch dials that field,
        // not mCustomerPhone.
        mPhoneToCall = mCustomerPhone;
        if (checkPermission(Manifest.permission.CALL_PHONE, 1002)) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCustomerPhone)));
        }
    }

    /**
     * 发送短信
     */
    private void sendSms() {
        // When the permission check passes, opens an SMS compose screen addressed to
        // mCustomerPhone with an empty body; otherwise the 1003 branch of
        // onRequestPermissionsResult calls sendSms again, still using mCustomerPhone.
        if (checkPermission(Manifest.permission.SEND_SMS, 1003)) {
            Uri mSmsToUri = Uri.parse("smsto:" + mCustomerPhone);
            Intent intent = new Intent(Intent.ACTION_SENDTO, mSmsToUri);
            intent.putExtra("sms_body", "");
            startActivity(intent);
        }
    }


    /**
     * One handler for the back arrow, the SMS button, the search button and the day picker icon,
     * dispatched by view id.
     */
    @OnClick({R.id.tv_left, R.id.btn_create_sms, R.id.tv_search, R.id.iv_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.btn_create_sms:
                break;
            case R.id.iv_day:
                // Shows the day picker anchored at the bottom centre of the root layout.
                mDayWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_search:
                String searchDay = etDayValue.getText().toString();
                // The day count must be non-empty and above zero; for example "0" shows a toast
                // and leaves paging and filters unchanged.
                if (!TextUtils.isEmpty(searchDay) && Integer.parseInt(searchDay) > 0) {
                    mDay = searchDay;
                } else {
                    showToast("提醒天数必须大于0");
                    return;
                }
                mPageNum = 1;
                // Filters are read only when searching, so edits to the fields have no effect
                // until search is pressed or the detail screen returns.
                if (rgDateType.getCheckedRadioButtonId() == R.id.rb_anniversary) {
                    mDateType = 1;
                } else {
                    mDateType = 0;
                }
                mSearchContent = etSearchContent.getText().toString();
                requestCustomerAnniversaryList();
                break;
            default:
                break;
        }
    }


    /**
     * Receives anniversary list responses; both outcomes hide the loading indicator, and errors
     * are shown through ErrorUtil.
     */
    private class CustomerAnniversaryListObserver extends DefaultObserver<CustomerAnniversaryListModel>{
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();
        }

        @Override
        public void onNext(CustomerAnniversaryListModel customerAnniversaryListModel) {
            super.onNext(customerAnniversaryListModel);
            hideLoading();
            // The response's PageInfo drives page handling, so its page number decides whether the
            // list is replaced or appended.
            onCustomerAnniversaryList(customerAnniversaryListModel.getData().getPageInfo(),
                    customerAnniversaryListModel.getData().getResModels());
        }
    }

    /**
     * Receives customer list responses and hands non-null pages to getMyCustomerList.
     */
    private final class GetCustomerListObserver extends DefaultObserver<MyCustomerListModel> {

        @Override
        public void onNext(MyCustomerListModel myCustomerListModel) {
            hideLoading();
            List<MyCustomerListModel.UserBookerBeans> userBookerBeans = myCustomerListModel.getData().getUserBookerBeans();
            // A response with a null list is skipped entirely, so isChangeTab, the empty view and
            // the counts keep their earlier values.
            if (userBookerBeans != null) {
                getMyCustomerList(myCustomerListModel.getData().getPageInfo(), userBookerBeans);
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ErrorUtil.getInstance().handle(getContext(), e);
            hideLoading();
        }
    }


    /**
     * 获取顾客列表
     */
    private void getMyCustomerList(PageInfo pageInfo, List<MyCustomerListModel.UserBookerBeans> data) {
        // Clears isChangeTab so the scroll listener may request more pages again.
        mPageCount = pageInfo.getPageCount();
        isChangeTab = false;
        // Uses the page number reported by the server, not mPageNum: page 1 replaces the list and
        // any other page appends to it.
        if (pageInfo.getPageNo() == 1) {
            mAllUserBookerBeans.clear();
        }
        mAllUserBookerBeans.addAll(data);
        if (mAllUserBookerBeans.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        // The "no more data" footer shows once the last requested page equals the page count, for
        // example page 3 of 3; with a page count of 0 and mPageNum 1 it stays hidden.
        if (mPageNum == mPageCount) {
            mAdapter.setIsShowNoMoreData(true);
        } else {
            mAdapter.setIsShowNoMoreData(false);
        }
        mAdapter.setUserBookerBeans(mAllUserBookerBeans);
        // Updates the SMS button with the current tab name and the number of customers loaded so
        // far, not the server's total.
        btnCreateSms.setText(String.format(getStringRes(R.string.caption_customer_sms), tabNames[mSelectRfmType], mAllUserBookerBeans.size()));
    }

    /**
     * 获取顾客纪念日列表
     */
    private void onCustomerAnniversaryList(PageInfo pageInfo, List<CustomerAnniversaryListModel.CustomerAnniversaryModel> data) {
        // Same paging rules as getMyCustomerList, applied to the anniversary list and adapter.
        mPageCount = pageInfo.getPageCount();
        isChangeTab = false;
        if (pageInfo.getPageNo() == 1) {
            mCustomerAnniversaryModelList.clear();
        }
        mCustomerAnniversaryModelList.addAll(data);
        if (mCustomerAnniversaryModelList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        if (mPageNum == mPageCount) {
            mCustomerAnniversaryAdapter.setIsShowNoMoreData(true);
        } else {
            mCustomerAnniversaryAdapter.setIsShowNoMoreData(false);
        }
        mCustomerAnniversaryAdapter.setCustomerAnniversaryModelList(mCustomerAnniversaryModelList);
    }

    /**
     * 获取顾客纪念日列表
     */
    final void requestCustomerAnniversaryList() {
        mGetCustomerAnniversaryListUseCase = App.getDingduoduoService().create(GetCustomerAnniversaryListUseCase.class);
        // An empty day count is sent as "0"; the page size of 30 matches the customer list
        // request.
        GetCustomerAnniversaryListUseCase.Params params = new GetCustomerAnniversaryListUseCase.Params.Builder()
                .dateType(mDateType)
                .advanceDay(TextUtils.isEmpty(mDay) ? "0" : mDay)
                .condition(mSearchContent)
                .pageNo(mPageNum)
                .pageSize(30)
                .build();
        mGetCustomerAnniversaryListUseCase.execute(new MyCustomerListActivity.CustomerAnniversaryListObserver(), params);
    }

    /**
     * 获取顾客列表
     */
    public void requestMyCustomerList() {
        // A new use case instance is made on every request, and the field keeps only the latest
        // one for disposal in onDestroy.
        mGetCustomerListUseCase = App.getDingduoduoService().create(GetCustomerListUseCase.class);
        try {
            GetCustomerListUseCase.Params params = new GetCustomerListUseCase.Params.Builder()
                    .condition("")
                    .orderNum(mSelectSortType)
                    .rfmTypeID(mSelectRfmType)
                    .pageNo(mPageNum)
                    .pageSize(30)
                    .shopUserID(mLoginUserBean.getId())
                    .build();
            mGetCustomerListUseCase.execute(new MyCustomerListActivity.GetCustomerListObserver(), params);
            // The loading indicator is shown only after execute has been called, and only when
            // building the parameters did not throw JSONException.
            showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After the detail screen returns RESULT_OK under request code 105, reloads the active tab
     * from page 1 using the current filter fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 105) {
                mPageNum = 1;
                if (mSelectRfmType == TAB_ANNIVERSARY_SEARCH) {
                    if (rgDateType.getCheckedRadioButtonId() == R.id.rb_anniversary) {
                        mDateType = 1;
                    } else {
                        mDateType = 0;
                    }
                    mDay = etDayValue.getText().toString();
                    // An empty or non-positive day field falls back to 7 and is written back to
                    // the field, so the reload always sends a positive day count.
                    if(TextUtils.isEmpty(mDay)||Integer.parseInt(mDay) < 1){
                        mDay = "7";
                        etDayValue.setText("7");
                    }
                    mSearchContent = etSearchContent.getText().toString();
                    requestCustomerAnniversaryList();
                } else {
                    requestMyCustomerList();
                }
            }
        }
    }

    /**
     * Retries the call or SMS once the user answers the permission request, reading the number
     * stored before the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1002:
                // Both the returned grant result and a fresh permission check must show the
                // permission as granted; otherwise the user gets a toast asking them to enable
                // calling.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneToCall)));
                    } else {
                        showToast(getStringRes(R.string.dialog_please_open_call_permission));
                    }
                } else {
                    showToast(getStringRes(R.string.dialog_please_open_call_permission));
                }
                break;
            case 1003:
                // Same double check for SMS; on success sendSms runs again with the unchanged
                // mCustomerPhone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                        sendSms();
                    } else {
                        showToast(getStringRes(R.string.dialog_please_open_sms_permission));
                    }
                } else {
                    showToast(getStringRes(R.string.dialog_please_open_sms_permission));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Disposes the last customer list use case; the null check covers the case where no request
     * was ever built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGetCustomerListUseCase != null) {
            mGetCustomerListUseCase.dispose();
        }
    }

    /**
     * Gives the activity as the Context for the inner classes and lambdas.
     */
    private Context getContext() {
        return this;
    }
}
