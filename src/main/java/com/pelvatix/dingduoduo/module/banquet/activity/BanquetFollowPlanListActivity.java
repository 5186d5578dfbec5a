/*
 * Shows banquet orders that have follow-up plans, filtered by a date range, a search keyword, a
 * follow-status tab and the service users chosen in a popup. onCreate binds the views, builds the
 * list adapter and the date picker, reads the intent and the saved date selection, and then fires
 * the follow-list and store-user requests. All filter state lives in fields: each trigger (search,
 * tab change, user change, returning from an edit) calls requestBanquetFollowList, which reads
 * every field into one set of params. Its observer counts the followed orders and hands the list
 * to getBanquetFollowList, which refreshes the adapter, the empty view and the statistic line. The
 * date range is saved under selection slot 6 only when no fixed follow date was passed in.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.material.tabs.TabLayout;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetGroupStoreUserServiceListUseCase;
import com.pelvatix.core.domain.interactor.usecase.place.GetBanquetFollowPlanListUseCase;
import com.pelvatix.data.model.banquet.LocalSelection;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.GroupStoreUserServiceListModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetFollowPlanListResModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetOrderRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.dialog.AssignmentPersonDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.BanquetOperateLogDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.BanquetProgressDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.RelationshipPicDialog;
import com.pelvatix.dingduoduo.module.banquet.popup.BusinessUserServicePopupWindow;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMemoActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BanquetFollowPlanListActivity extends BaseActivity implements TimePickerView.OnTimeSelectListener {

    @BindView(R.id.et_search_content) EditText etSearchContent;
    @BindView(R.id.ll_user_service) View llUserService;
    @BindView(R.id.rv_follow_plan_list) RecyclerView rvFollowPlanList;
    @BindView(R.id.tl_follow_status) TabLayout tlFollowStatus;
    @BindView(R.id.tv_empty) TextView tvEmpty;
    @BindView(R.id.tv_end_date) TextView tvEndDate;
    @BindView(R.id.tv_person) TextView tvPerson;
    @BindView(R.id.tv_start_date) TextView tvStartDate;
    @BindView(R.id.tv_statistic) TextView tvStatistic;
    @BindView(R.id.tv_title) TextView tvTitle;

    private BusinessUserServicePopupWindow mUserPop;

    /**
     * Tells onTimeSelect which bound the picker is editing: 0 for the start date, 1 for the end
     * date. onViewClicked sets it before showing the shared picker.
     */
    private int mSelectDate = 0;
    /**
     * Number of orders in the current list that have at least one non-empty follow entry. It is
     * recomputed in the list observer before the statistic line is redrawn.
     */
    private int mFollowedNum;
    /**
     * Follow-status filter sent with each list request. It is taken from the selected tab position
     * (0, 1 or 2) and starts at 0.
     */
    private int mFollowFlag;
    private List<BanquetOrderListResModel.BanquetOrderListModel> mBanquetFollowList = new ArrayList<>();
    private BanquetOrderRecyAdapter mAdapter;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    /**
     * Order id sent as placeOrderID. It is read from the intent only when mFlag is 0, and
     * otherwise stays 0.
     */
    private int mBanquetOrderID;
    /**
     * Follow date from the intent, as yyyyMMddHHmmss digits. When it is 0 the range comes from the
     * saved selection and each request saves it again; when it is non-zero the range is that
     * single day and nothing is saved.
     */
    private long mFollowDate;
    /**
     * Start and end dates are kept as yyyyMMdd strings; they are converted only for display and
     * for seeding the picker.
     */
    private String mStartDate;
    private String mEndDate;
    private int mFlag;
    /**
     * Service-user id string chosen in the popup. It is empty until the first selection and is
     * compared by value so that an unchanged pick does not reload.
     */
    private String mUserServiceIds = "";
    private GetGroupStoreUserServiceListUseCase mGetGroupStoreUserServiceListUseCase;
    private GetBanquetFollowPlanListUseCase mGetBanquetFollowListUseCase;
    /**
     * Null until the store-user request returns a non-empty list. onViewClicked uses null to mean
     * "not loaded yet".
     */
    private List<StoreUserServiceListModel.StoreUserServiceModel> mUserList;
    private TimePickerView pvDatePicker;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_follow_plan_list);
        ButterKnife.bind(this);
        initView();

        initStateAndData();
        initListener();
    }

    private void initView() {
        tvTitle.setText("跟进计划");
        mAdapter = new BanquetOrderRecyAdapter(this);
        rvFollowPlanList.setAdapter(mAdapter);
        rvFollowPlanList.setHasFixedSize(true);
        rvFollowPlanList.setItemAnimator(new DefaultItemAnimator());
        rvFollowPlanList.setNestedScrollingEnabled(true);
        rvFollowPlanList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        initDatePicker();
        initStatisticView();
    }

    private void initDatePicker() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar startDate = Calendar.getInstance();
        // Picker range runs from the first day of 1901 to the last day of 2098. Dates outside it
        // cannot be chosen.
        startDate.set(1901,0,1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2098,11,31);

        // Only the year, month and day wheels are shown; no time wheels appear. Selections are
        // delivered to this activity's onTimeSelect.
        pvDatePicker = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("年","月","日","","","")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(startDate,endDate)
                .setDecorView(null)
                .build();
    }

    private void initStatisticView() {
        // The list size and the followed count fill the two placeholders of the caption resource.
        // On first call both are 0 because the list is empty and the count is unset.
        String format = String.format(getStringRes(R.string.caption_follow_statistic), mBanquetFollowList.size(), mFollowedNum);
        // Splits at the full-width comma and keeps it in the first part. If the comma sits at
        // index 4, characters 0–4 turn red and the rest green. If there is no comma, indexOf gives
        // -1, commaIndex becomes 0, and the whole text is green.
        int commaIndex = format.indexOf("，") + 1;
        ForegroundColorSpan prefixSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_f8));
        ForegroundColorSpan suffixSpan = new ForegroundColorSpan(getResources().getColor(R.color.green_75));
        SpannableStringBuilder spannableString = new SpannableStringBuilder(format);
        spannableString.setSpan(prefixSpan, 0, commaIndex, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(suffixSpan, commaIndex, format.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        tvStatistic.setText(spannableString);
    }

    private void initStateAndData() {
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // The flag defaults to 0 when the extra is absent, and 0 is the only value that reads an
        // order id. It is also passed unchanged as the request flag.
        mFlag = getIntent().getIntExtra(" banquet_follow_list_flag", 0);
        if (mFlag == 0) {
            mBanquetOrderID = getIntent().getIntExtra("banquet_order_id", 0);
        }
        mFollowDate = getIntent().getLongExtra("banquet_follow_date", 0);
        // With no follow date, the last saved range for slot 6 is reused. Without a saved range,
        // the range is today to today, from the device-independent time util.
        if (mFollowDate == 0) {
            LocalSelection selection = Config.getInstance().getSelectionByWhere(6);
            if (selection != null) {
                mStartDate = selection.getStartDate();
                mEndDate = selection.getEndDate();
            } else {
                mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
                mEndDate = mStartDate;
            }

        } else {
            // The long is turned into its decimal digits and reparsed, so it must hold a
            // yyyyMMddHHmmss value. Only the day part is kept for both bounds.
            mStartDate = TimeUtil.getDateTextByFormatTransform(mFollowDate+"", "yyyyMMddHHmmss", "yyyyMMdd");
            mEndDate = mStartDate;
        }

        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));

        // Both requests show the loading indicator. Each observer hides it on its own result or
        // error.
        requestBanquetFollowList();
        requestStoreUserServiceList();
    }

    private void initListener() {

        // Each callback looks up the order by adapter position. The edit-style actions (follow
        // list, modify, EO order) re-read the login user from the cache first, so a changed login
        // is honoured without recreating the activity.
        mAdapter.setOnItemButtonClickedListener(new BanquetOrderRecyAdapter.onExtraClickListener() {
            @Override public void onDetailClicked(View v, final int position) {
            }

            @Override public void onAssignmentPersonClick(View v, final int position) {
                BanquetOrderListResModel.BanquetOrderListModel banquetOrderListModel = mAdapter.getItem(position);
                AssignmentPersonDialog dialog = new AssignmentPersonDialog(BanquetFollowPlanListActivity.this);
                DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialogInterface) {
                        // Reloads only when the dialog reports a change, so dismissing it without
                        // assigning anyone does not hit the server.
                        if (dialog.isHasChanged()) {
                            requestBanquetFollowList();
                        }
                    }
                };
                dialog.setOnDismissListener(onDismissListener);
                dialog.show(banquetOrderListModel);
            }

            @Override public void onBanquetProcessClick(View v, final int position) {
                BanquetOrderListResModel.BanquetOrderListModel banquetOrderListModel = mAdapter.getItem(position);
                new BanquetProgressDialog(BanquetFollowPlanListActivity.this).show(banquetOrderListModel);
            }

            @Override public void onRelationshipClick(View v, final int position) {
                BanquetOrderListResModel.BanquetOrderListModel banquetOrderListModel = mAdapter.getItem(position);
                new RelationshipPicDialog(BanquetFollowPlanListActivity.this).show(banquetOrderListModel);
            }

            @Override public void onMemoryRecordClick(View v, final int position) {

                BanquetOrderListResModel.BanquetOrderListModel banquetOrderListModel = mAdapter.getItem(position);
                Intent intent = new Intent(BanquetFollowPlanListActivity.this, CustomerMemoActivity.class);
                CustomerMsgModel.CustomerModel model = new CustomerMsgModel.CustomerModel();
                model.setBookerGender(banquetOrderListModel.getBookerGender());
                model.setPhone(banquetOrderListModel.getBookerTel());
                model.setBookerName(banquetOrderListModel.getBookerName());
                model.setId(banquetOrderListModel.getBookerID());
                intent.putExtra("customer_msg_model", model);
                intent.putExtra("is_hide_phone", banquetOrderListModel.isHidePhone());
                intent.putExtra("order_id", banquetOrderListModel.getId());
                // Request code 156 is not handled in onActivityResult, so returning from the memo
                // screen does not reload the list.
                startActivityForResult(intent, 156);
            }

            @Override public void onOperateLogClick(View v, final int position) {
                BanquetOrderListResModel.BanquetOrderListModel banquetOrderListModel = mAdapter.getItem(position);
                new BanquetOperateLogDialog(BanquetFollowPlanListActivity.this).show(banquetOrderListModel);
            }

            @Override public void openPic(String url, String orderSourceId) {

                Intent intent = new Intent(BanquetFollowPlanListActivity.this, BigPictureActivity.class);
                intent.putExtra("image_url", url);
                startActivity(intent);
            }

            @Override public void onFollowListClicked(View v, final int position) {
                mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                final BanquetOrderListResModel.BanquetOrderListModel banquetOrderListModel = mAdapter.getItem(position);
                if (banquetOrderListModel != null) {
                    // Access is granted when the group type is 1 or 4, when the leaders-advice
                    // edit permission equals 1, or when the user is tied to the order through
                    // isHavePersonPermission. Otherwise the tap does nothing.
                    if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getModulePermission().getPermitssAllowEditAdviceOfLeaders() == 1 || isHavePersonPermission(banquetOrderListModel))
                        BanquetFollowListActivity.start(BanquetFollowPlanListActivity.this, banquetOrderListModel.getId(), banquetOrderListModel.getOrderStatus(), banquetOrderListModel.getBookerName(), v.getTag() + "");
                }
            }

            @Override public void onReceiveClicked(View v, final int position) {
            }

            //修改按钮
            @Override public void onModifyClicked(View v, int position) {

                mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                BanquetOrderListResModel.BanquetOrderListModel banquetOrderListModel = mAdapter.getItem(position);
                if (banquetOrderListModel != null) {
                    // Unlike the follow-list check, this gate does not consider the leaders-advice
                    // module permission. Only group type 1 or 4, or a personal link to the order,
                    // opens the edit screen.
                    if (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || isHavePersonPermission(banquetOrderListModel) ){
                        Intent intent = new Intent(BanquetFollowPlanListActivity.this, BanquetOrderActivity.class);
                        intent.putExtra("is_modify_banquet", true);
                        intent.putExtra("banquet_order_status", banquetOrderListModel.getOrderStatus());
                        intent.putExtra("banquet_order_id", banquetOrderListModel.getId());
                        // Request code 139 makes onActivityResult reload the list and mark this
                        // screen's result OK.
                        startActivityForResult(intent, 139);
                    }
                }
            }

            @Override public void onEoOrderClicked(View v, int position) {
                mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                BanquetOrderListResModel.BanquetOrderListModel banquetOrderListModel = mAdapter.getItem(position);
                if (banquetOrderListModel != null) {
                    // Opens the EO order screen with no permission check and no result handling.
                    Intent intent = new Intent(BanquetFollowPlanListActivity.this, BanquetEoOrderActivity.class);
                    intent.putExtra("banquet_order_id", banquetOrderListModel.getId());
                    intent.putExtra("banquet_order_status", banquetOrderListModel.getOrderStatus());

                    startActivity(intent);
                }
            }
        });
        tlFollowStatus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab positions 1 and 2 map to the same flag values; position 0 and any other
                // position map to 0.
                int newFlag = 0;
                switch (position) {
                    case 1:
                        newFlag = 1;
                        break;
                    case 2:
                        newFlag = 2;
                        break;
                }
                // Reselecting a tab, or moving to one with the same flag, causes no request.
                if (newFlag != mFollowFlag) {
                    mFollowFlag = newFlag;
                    requestBanquetFollowList();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.tv_left, R.id.tv_search, R.id.ll_query_end_date, R.id.ll_query_start_date,R.id.ll_user_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.ll_query_start_date:
                mSelectDate = 0;
                // The picker is reseeded from the stored yyyyMMdd string each time, so it opens on
                // the current bound rather than on the last wheel position.
                pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(mStartDate));
                pvDatePicker.show();
                break;
            case R.id.ll_query_end_date:
                mSelectDate = 1;
                pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(mEndDate));
                pvDatePicker.show();
                break;
            //根据用户信息查询列表
            case R.id.tv_search:
                requestBanquetFollowList();
                break;
            case R.id.ll_user_service:
                // The first tap while the user list is unloaded only starts the request; the popup
                // opens on a later tap once mUserList is set.
                if (mUserList == null) {
                    requestStoreUserServiceList();
                } else if (mUserList.isEmpty()) {
                    showToast("未获取到接单人信息");
                } else {
                    showServiceUserPop();
                }
                break;
        }
    }
    /**
     * 门店接单人列表
     */
    public void requestStoreUserServiceList() {
        // The store-user use case is created once and reused. The follow-list use case, by
        // contrast, is recreated on every request.
        if (mGetGroupStoreUserServiceListUseCase == null) {
            mGetGroupStoreUserServiceListUseCase = App.getDingduoduoService().create(GetGroupStoreUserServiceListUseCase.class);
        }

        GetGroupStoreUserServiceListUseCase.Params params = new GetGroupStoreUserServiceListUseCase.Params.Builder()
                .build();
        mGetGroupStoreUserServiceListUseCase.execute(new GetStoreUserServiceListObserver(), params);
        showLoading();
    }

    private void showServiceUserPop() {
        // The popup is built once with the list held at first use. A later reload of mUserList
        // does not reach an existing popup.
        if (mUserPop == null) {
            mUserPop = new BusinessUserServicePopupWindow(this, mUserList, 0);
            mUserPop.setOnSelectFinishListener((name, userServiceIds) -> {
                // The label always takes the chosen name, but the list reloads only when the id
                // string differs from the stored one.
                tvPerson.setText(name);
                if (!userServiceIds.equals(mUserServiceIds)) {
                    mUserServiceIds = userServiceIds;
                    requestBanquetFollowList();
                }
            });
        }

        mUserPop.showAtLocation(llUserService.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private boolean isHavePersonPermission(BanquetOrderListResModel.BanquetOrderListModel model) {
        // True when the login user's id equals the order's service user, follow user or receive
        // user. mLoginUserBean must be loaded first, which the callbacks do just before calling
        // this.
        return model.getUserSeviceID()==mLoginUserBean.getId()||model.getOrderFollowUser()==mLoginUserBean.getId()||model.getOrderReceiveUser()==mLoginUserBean.getId();
    }

    public void getBanquetFollowList(List<BanquetOrderListResModel.BanquetOrderListModel> list) {
        // The received list replaces the field rather than being copied into it, so the adapter
        // and this activity share the same list object.
        mBanquetFollowList = list;
        mAdapter.setBanquetOrderList(mBanquetFollowList);
        if (mBanquetFollowList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        // Runs after mFollowedNum has been set by the observer, so both numbers in the caption
        // describe this list.
        initStatisticView();
    }

    public void requestBanquetFollowList() {
        // A new use case is made on every call and overwrites the field, so onDestroy can reach
        // only the latest one.
        mGetBanquetFollowListUseCase = App.getDingduoduoService().create(GetBanquetFollowPlanListUseCase.class);

        GetBanquetFollowPlanListUseCase.Params params = new GetBanquetFollowPlanListUseCase.Params.Builder()
                .flag(mFlag)
                .placeOrderID(mBanquetOrderID)
                .startDate(mStartDate)
                .endDate(mEndDate)
                .key(etSearchContent.getText().toString().trim())
                .followFlag(mFollowFlag)
                .userServiceIds(mUserServiceIds)
                .build();
        mGetBanquetFollowListUseCase.execute(new GetBanquetFollowListObserver(), params);
        showLoading();

        // The range is saved as soon as the request is sent, not when it succeeds. Screens opened
        // for a fixed follow date leave the saved selection untouched.
        if (mFollowDate == 0) {
            Config.getInstance().setSelection(new LocalSelection(6, mStartDate, mEndDate));
        }
    }

    @Override public void onTimeSelect(Date date, View v) {
        // Only the chosen bound and its label change; nothing checks that the start stays before
        // the end, and no request is made until the next trigger.
        if (mSelectDate == 0) {
            mStartDate = TimeUtil.getStringByDate(date);
            tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        } else {
            mEndDate = TimeUtil.getStringByDate(date);
            tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 139:
            // 140 is handled the same as the modify result, although only 139 is started in this
            // class. Both reload the list, and RESULT_OK tells the caller that data may have
            // changed.
            case 140:
                setResult(RESULT_OK);
                requestBanquetFollowList();
                break;
            default:
                break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // requestBanquetFollowList replaces this field on every call, so only the most recent
        // instance is disposed here.
        if (mGetBanquetFollowListUseCase != null) mGetBanquetFollowListUseCase.dispose();
    }

    private final class GetBanquetFollowListObserver extends DefaultObserver<BanquetFollowPlanListResModel> {

        @Override public void onNext(BanquetFollowPlanListResModel resModel) {
            hideLoading();
            // A null list leaves the previous list, count and empty view unchanged; only the
            // loading indicator is hidden.
            List<BanquetOrderListResModel.BanquetOrderListModel> list = resModel.getData().getResModels();
            if (list != null) {
                // The count is reset before the loop, so it reflects only the new response.
                mFollowedNum = 0 ;
                for (BanquetOrderListResModel.BanquetOrderListModel model : list) {
                    // An order counts as followed only if it has a non-empty recent follow date
                    // and at least one non-empty follow entry. The break counts it once: entries
                    // of blank then text count as one, while a list of only blanks counts as none.
                    if (!TextUtils.isEmpty(model.getRecentlyFollowDateStr()) && model.getFollowContentList() != null) {
                        for (String s : model.getFollowContentList()) {
                            if (!TextUtils.isEmpty(s)) {
                                model.setFollowed(true);
                                mFollowedNum++;
                                break;
                            }
                        }
                    }
                }
                getBanquetFollowList(list);
            }
        }

        @Override public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            // Any login error dialog is dismissed before the shared error handler runs, so the two
            // are not left on screen together.
            LoginErrorUtil.getInstance().hideDialog();
            ErrorUtil.getInstance().handle(BanquetFollowPlanListActivity.this, e);
        }
    }

    private final class GetStoreUserServiceListObserver extends DefaultObserver<GroupStoreUserServiceListModel> {
        @Override public void onNext(GroupStoreUserServiceListModel listModel) {
            hideLoading();
            // A null result model leaves mUserList as it was.
            if (listModel.getData().getResModel() != null) {
                List<StoreUserServiceListModel.StoreUserServiceModel> currentShopUserList =
                        listModel.getData().getResModel().getCurrentShopUserList();
                // On an empty list mUserList is not assigned; if it was still null, the next
                // user-service tap requests again instead of showing the toast.
                if (!currentShopUserList.isEmpty()) {
                    mUserList = currentShopUserList;
                } else {
                    showToast("未获取到接单人信息");
                }
            }
        }

        @Override public void onError(Throwable exception) {
            hideLoading();
            super.onError(exception);
            // Failures leave mUserList unchanged, so a null value still triggers a new request on
            // the next tap.
            ErrorUtil.getInstance().handle(BanquetFollowPlanListActivity.this, exception);
        }
    }
}
