/*
 * Shows a paged, filterable list of banquet orders and sends each row's buttons to order,
 * follow-up, memo, picture and dialog screens. onCreate binds the views and creates the presenter.
 * initStateAndData then uses the intent extras "banquet_order_status" and "from" to pick the
 * title, the filters and a saved date selection, and issues the first requests. Every load goes
 * through requestBanquetOrderList, which calls the presenter when "from" is 1, 2, 3 or 5 and the
 * list use case otherwise. The observer path and showStatFeastPermitPayDeposit both end in
 * getBanquetOrderList, which replaces or appends to the shared list depending on mPageNo. Filter
 * changes, screens returning with request code 139 or 140, and EventBus pushes reload from page 1
 * through refreshData.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.material.tabs.TabLayout;
import com.pelvatix.core.core.websocket.model.response.BanquetCancelPush;
import com.pelvatix.core.core.websocket.model.response.PlaceOrderChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetGroupStoreUserServiceListUseCase;
import com.pelvatix.core.domain.interactor.usecase.place.GetBanquetHomeOrderListUseCase;
import com.pelvatix.data.model.banquet.LocalSelection;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.GroupStoreUserServiceListModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetHomeOrderListResModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetOrderRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.dialog.AssignmentPersonDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.BanquetOperateLogDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.BanquetProgressDialog;
import com.pelvatix.dingduoduo.module.banquet.dialog.RelationshipPicDialog;
import com.pelvatix.dingduoduo.module.banquet.popup.BusinessUserServicePopupWindow;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetHomeOrderListPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetHomeOrderListView;
import com.pelvatix.dingduoduo.module.manager.activity.CustomerMemoActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BanquetHomeOrderListActivity extends BaseActivity implements TimePickerView.OnTimeSelectListener, HasPresenter<BanquetHomeOrderListPresenter>, BanquetHomeOrderListView {
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.rv_banquet_order_list)
    RecyclerView rvBanquetOrderList;
    @BindView(R.id.rg_date_type)
    RadioGroup rgDateType;
    @BindView(R.id.rg_order_type)
    RadioGroup rgOrderType;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tl_follow_status)
    TabLayout tlFollowStatus;
    @BindView(R.id.ll_user_service)
    View llUserService;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private GetBanquetHomeOrderListUseCase mGetBanquetHomeOrderListUseCase;
    private GetGroupStoreUserServiceListUseCase mGetGroupStoreUserServiceListUseCase;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private TimePickerView pvDatePicker;

    /**
     * Page currently requested, 1-based; refreshData resets it to 1, and the scroll listener
     * raises it while it is below mPageCount.
     */
    private int mPageNo = 1;
    /**
     * Total pages reported by the last response; starts at 1 so no further page is requested
     * before the first result arrives.
     */
    private int mPageCount = 1;
    private BanquetOrderRecyAdapter mAdapter;
    private String mStartDate;
    private String mEndDate;
    /**
     * Which date field the shared date picker writes to: 0 for the start date, anything else for
     * the end date; set just before the picker is shown.
     */
    private int mSelectDate = 0;
    /**
     * Status filter sent with each list request; set from the intent status (1, 2, 3 or 41) and
     * switched between 41 and 42 by rgOrderType.
     */
    private int mQueryOrderStatusTag;
    /**
     * Date type filter: 0 pairs with rb_banquet_date and 1 with rb_order_date; restored from the
     * saved selection and sent with every request.
     */
    private int mQueryDateTag = 0;

    private List<StoreUserServiceListModel.StoreUserServiceModel> mUserList;
    /**
     * Comma-free string of selected user ids as returned by the popup; empty means no user filter,
     * and a changed value triggers a reload.
     */
    private String mUserServiceIds = "";
    private List<BanquetOrderListResModel.BanquetOrderListModel> mBanquetOrderList;
    private BusinessUserServicePopupWindow mUserPop;
    /**
     * The "from" intent extra; values 1 to 5 select an alternate title, a saved-selection key, and
     * for 1, 2, 3 and 5 the presenter request path instead of the use case.
     */
    private int mCheckFrom;
    private BanquetHomeOrderListPresenter mPresenter;
    private EventBus mEventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_home_order_list);
        // Read before initStateAndData and initRecyclerView, since both the adapter and the title
        // choice depend on it.
        mCheckFrom = getIntent().getIntExtra("from", 0);
        // Binding must happen before initView and initStateAndData touch the @BindView fields.
        ButterKnife.bind(this);
        // The presenter must exist before initStateAndData, because the first
        // requestBanquetOrderList call uses it when mCheckFrom is 1, 2, 3 or 5.
        initPresenter();
        initView();
        initStateAndData();
        // Listeners are attached after the initial state is set, so the rgDateType.check call in
        // initStateAndData does not run the date-type listener, and no rgOrderType change fires an
        // extra refresh.
        initListener();
    }

    private void initPresenter() {
        mPresenter = new BanquetHomeOrderListPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        // Limits the search box through EditTextUtil with a length of 20 before any text is
        // entered.
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etSearchContent, 20);
        initRecyclerView();
        initDatePicker();
    }

    private void initRecyclerView() {
        mAdapter = new BanquetOrderRecyAdapter(this);
        mAdapter.setCheckFrom(mCheckFrom);
        rvBanquetOrderList.setAdapter(mAdapter);
        rvBanquetOrderList.setHasFixedSize(true);
        rvBanquetOrderList.setItemAnimator(new DefaultItemAnimator());
        rvBanquetOrderList.setNestedScrollingEnabled(true);
        rvBanquetOrderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initDatePicker() {
        Calendar startCal = TimeUtil.getSystemRealNowTimeCalendar();
        // Calendar months are zero-based, so (1901, 0, 1) is 1 January 1901 and the (2098, 11, 31)
        // below is 31 December 2098; these bound the picker range.
        startCal.set(1901, 0, 1);
        Calendar endCal = TimeUtil.getSystemRealNowTimeCalendar();
        endCal.set(2098, 11, 31);
        // The picker shows only year, month and day columns; this activity is its select listener,
        // so a confirmed choice lands in onTimeSelect.
        pvDatePicker = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "").isCenterLabel(false)
                .setSubCalSize(15).setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(startCal, endCal)
                .setDecorView(null)
                .build();
    }

    private void initStateAndData() {
        // Registered here and unregistered in onDestroy; the two onMessageEvent methods receive
        // pushes only while registered.
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        mBanquetOrderList = new ArrayList<>();
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        LocalSelection localSelection = null;
        // An unknown or missing status leaves mQueryOrderStatusTag at 0, keeps the layout's title
        // and leaves localSelection null, so the default date range is used.
        switch (getIntent().getIntExtra("banquet_order_status", 0)) {
            case 2001:
                mQueryOrderStatusTag = 1;
                tvTitle.setText("商机");
                localSelection = Config.getInstance().getSelectionByWhere(1);
                break;
            case 2002:
                mQueryOrderStatusTag = 2;
                tvTitle.setText("待跟进");
                localSelection = Config.getInstance().getSelectionByWhere(2);
                break;
            case 3001:
                mQueryOrderStatusTag = 3;
                tvTitle.setText("待签约");
                localSelection = Config.getInstance().getSelectionByWhere(3);
                break;
            case 3002:
                // This status starts with tag 41, and only this case shows rgOrderType, whose
                // listener switches between 41 and 42.
                mQueryOrderStatusTag = 41;
                tvTitle.setText("待准备");
                rgOrderType.setVisibility(View.VISIBLE);
                localSelection = Config.getInstance().getSelectionByWhere(4);
                break;
        }

        // A non-zero mCheckFrom overrides both the title and the saved-selection key chosen by the
        // status switch above.
        if (mCheckFrom == 1) {
            tvTitle.setText(getStringRes(R.string.caption_banquet_resource_check_title));
            localSelection = Config.getInstance().getSelectionByWhere(8);
        } else if (mCheckFrom == 2) {
            tvTitle.setText(getStringRes(R.string.caption_banquet_sale_check_title));
            localSelection = Config.getInstance().getSelectionByWhere(9);
        } else if (mCheckFrom == 3) {
            tvTitle.setText(getStringRes(R.string.caption_banquet_shop_check_title));
            localSelection = Config.getInstance().getSelectionByWhere(10);
        } else if (mCheckFrom == 4) {
            tvTitle.setText(getStringRes(R.string.caption_banquet_group_check_title));
            // Key 16 is read here, but requestBanquetOrderList has no branch for mCheckFrom 4, so
            // that request takes the use-case path and saves its selection under the key for the
            // status tag instead.
            localSelection = Config.getInstance().getSelectionByWhere(16);
        } else if (mCheckFrom == 5) {
            tvTitle.setText(getStringRes(R.string.caption_business_cancel_check_title));
            localSelection = Config.getInstance().getSelectionByWhere(7);

        }


        // Restores the dates and date type saved by the previous requestBanquetOrderList call for
        // the same key; a date type other than 0 or 1 leaves the radio group unchanged.
        if (localSelection != null) {
            mStartDate = localSelection.getStartDate();
            mEndDate = localSelection.getEndDate();
            mQueryDateTag = localSelection.getDateType();
            if (mQueryDateTag == 0) {
                rgDateType.check(R.id.rb_banquet_date);
            } else if (mQueryDateTag == 1) {
                rgDateType.check(R.id.rb_order_date);
            }
        } else {
            // Without a saved selection the start date is today in yyyyMMdd, and the end date
            // comes from TimeUtil applied to the current date and 365.
            mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
            mEndDate = TimeUtil.getSystemOldDate(TimeUtil.getRealNowTimeDate(), 365);
        }

        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));

        // The follow-status tabs are hidden for mCheckFrom 2 to 5 and for status tag 1; otherwise
        // they stay visible, including for mCheckFrom 1 with a status tag other than 1.
        if (mCheckFrom == 2 || mCheckFrom == 3 || mCheckFrom == 4) {
            tlFollowStatus.setVisibility(View.GONE);
        } else if (mCheckFrom == 5) {
            tlFollowStatus.setVisibility(View.GONE);
        } else if (mQueryOrderStatusTag == 1) {
            tlFollowStatus.setVisibility(View.GONE);
        }
        // The first page of orders and the user list are requested together; each shows its own
        // loading state.
        requestBanquetOrderList();
        requestStoreUserServiceList();
    }

    @Override
    public void showStatFeastPermitPayDeposit(BanquetHomeOrderListResModel entity) {
        BanquetHomeOrderListResModel.Data data = entity.getData();
        getBanquetOrderList(data.getResModels(), entity.getData().getPageInfo());
    }

    private void initListener() {
        // Only the rgOrderType changes handled here reload the list immediately; a checked id
        // outside the two cases keeps the current tag but still reloads.
        rgOrderType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_all_order:
                    mQueryOrderStatusTag = 41;
                    break;
                case R.id.rb_me_to_ready_order:
                    mQueryOrderStatusTag = 42;
                    break;
            }

            refreshData();
        });

        // Changing the date type only updates the filter; the new value is applied on the next
        // search, page load or refresh.
        rgDateType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_banquet_date:
                    mQueryDateTag = 0;
                    break;
                case R.id.rb_order_date:
                    mQueryDateTag = 1;
                    break;
            }

        });

        rvBanquetOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list is at its bottom; for example with
                // mPageCount 3 and page 1 loaded, reaching the bottom requests page 2, which
                // getBanquetOrderList appends.
                if (!recyclerView.canScrollVertically(1)) {
                    if (mPageNo < mPageCount) {
                        mPageNo++;
                        requestBanquetOrderList();
                    }
                }
            }
        });

        // Row buttons in the adapter report back here with the adapter position, and each handler
        // reads the row model with mAdapter.getItem.
        mAdapter.setOnItemButtonClickedListener(new BanquetOrderRecyAdapter.onExtraAddBanquetCheckClickListener() {
            @Override
            public void onReceiveClicked(View view, int position) {

            }

            @Override
            public void onResourceCheckClicked(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel bean = mAdapter.getItem(position);
                jupToDetail(bean);

            }

            @Override
            public void onSaleCheckClicked(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel bean = mAdapter.getItem(position);
                jupToDetail(bean);

            }

            @Override
            public void onShopCheckClicked(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel bean = mAdapter.getItem(position);
                jupToDetail(bean);

            }

            @Override
            public void onDetailClicked(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
                if (model != null) {
                    jupToHisDetail(model);
                }
            }

            @Override
            public void onFollowListClicked(View view, int position) {
                // The cached login user is re-read so that the permission checks below use the
                // current user data.
                mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
                if (model != null) {
                    // The follow list opens when any condition holds: mCheckFrom 1, 2, 3 or 5,
                    // group type 1 or 4, the leader-advice permission flag equal to 1, or the user
                    // is linked to the order; the view tag is passed on as a string.
                    if (mCheckFrom == 1 || mCheckFrom == 2 || mCheckFrom == 3 || mCheckFrom == 5 || mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || mLoginUserBean.getModulePermission().getPermitssAllowEditAdviceOfLeaders() == 1 || isHavePersonPermission(model)) {
                        BanquetFollowListActivity.start(BanquetHomeOrderListActivity.this, model.getId(), model.getOrderStatus(), model.getBookerName(), String.valueOf(view.getTag()));
                    }
                }
            }

            @Override
            public void onModifyClicked(View view, int position) {
                mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
                // Orders with status 2001 open for editing only when getIsGroupOrder is 0,
                // regardless of permissions; other statuses need group type 1 or 4, a personal
                // link to the order, or mCheckFrom 5.
                if (model != null && model.getOrderStatus() == 2001) {
                    if (model.getIsGroupOrder() == 0) {
                        jumpToModify(model);
                    }
                } else if (model != null && (mLoginUserBean.getGroupType() == 1 || mLoginUserBean.getGroupType() == 4 || isHavePersonPermission(model) || mCheckFrom == 5)) {
                    jumpToModify(model);
                }
            }

            @Override
            public void onOperateLogClick(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel orderModel = mAdapter.getItem(position);
                new BanquetOperateLogDialog(getContext()).show(orderModel);
            }

            @Override
            public void onMemoryRecordClick(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel orderModel = mAdapter.getItem(position);
                Intent intent = new Intent(BanquetHomeOrderListActivity.this, CustomerMemoActivity.class);
                // Builds a customer model from the order's booker fields for the memo screen;
                // request code 156 has no case in onActivityResult, so returning from the memo
                // screen does not reload.
                CustomerMsgModel.CustomerModel customerModel = new CustomerMsgModel.CustomerModel();
                customerModel.setBookerGender(orderModel.getBookerGender());
                customerModel.setPhone(orderModel.getBookerTel());
                customerModel.setBookerName(orderModel.getBookerName());
                customerModel.setId(orderModel.getBookerID());
                intent.putExtra("customer_msg_model", customerModel);
                intent.putExtra("is_hide_phone", orderModel.isHidePhone());
                intent.putExtra("order_id", orderModel.getId());
                startActivityForResult(intent, 156);
            }

            @Override
            public void onRelationshipClick(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel orderModel = mAdapter.getItem(position);
                new RelationshipPicDialog(BanquetHomeOrderListActivity.this).show(orderModel);
            }

            @Override
            public void onBanquetProcessClick(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel orderModel = mAdapter.getItem(position);
                new BanquetProgressDialog(BanquetHomeOrderListActivity.this).show(orderModel);
            }

            @Override
            public void onEoOrderClicked(View view, int position) {
                mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
                if (model != null) {
                    Intent intent = new Intent(BanquetHomeOrderListActivity.this, BanquetEoOrderActivity.class);
                    intent.putExtra("banquet_order_id", model.getId());
                    intent.putExtra("banquet_order_status", model.getOrderStatus());
                    startActivity(intent);
                }
            }

            @Override
            public void onAssignmentPersonClick(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel orderModel = mAdapter.getItem(position);
                AssignmentPersonDialog dialog = new AssignmentPersonDialog(BanquetHomeOrderListActivity.this);
                // The list reloads from page 1 only when the dialog reports a change on dismiss,
                // so cancelling the assignment costs no request.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (dialog.isHasChanged()) {
                            refreshData();
                        }
                    }
                });
                dialog.show(orderModel);
            }

            @Override
            public void openPic(String url, String urlforswitch) {
                // Only the first URL is forwarded to the picture screen.
                Intent intent = new Intent(BanquetHomeOrderListActivity.this, BigPictureActivity.class);
                intent.putExtra("image_url", url);
                startActivity(intent);

            }
        });

        tlFollowStatus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0, 1 and 2 map to the same flag value, and any other position
                // gives 0; the follow flag is only sent on the use-case request path.
                int flag = 0;
                switch (tab.getPosition()) {
                    case 0:
                        flag = 0;
                        break;
                    case 1:
                        flag = 1;
                        break;
                    case 2:
                        flag = 2;
                        break;
                }
                // Reloads only when the flag changes, so re-selecting the tab already in effect
                // sends no request.
                if (flag != mFollowFlag) {
                    mFollowFlag = flag;
                    refreshData();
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

    /**
     * Opens the order in detail mode; request code 139 makes onActivityResult reload the list and
     * set RESULT_OK on return.
     */
    private void jupToHisDetail(BanquetOrderListResModel.BanquetOrderListModel bean) {
        Intent intent = new Intent(this, BanquetOrderActivity.class);
        intent.putExtra("is_detail_banquet", true);
        intent.putExtra("banquet_order_status", bean.getOrderStatus());
        intent.putExtra("banquet_order_id", bean.getId());
        startActivityForResult(intent, 139);

    }

    /**
     * Opens the order in modify mode together with mCheckFrom, so the order screen knows which
     * check list it came from; returns with code 139 like the other order screens.
     */
    private void jupToDetail(BanquetOrderListResModel.BanquetOrderListModel bean) {
        Intent intent = new Intent(this, BanquetOrderActivity.class);
        intent.putExtra("is_modify_banquet", true);
        intent.putExtra("banquet_check_from", mCheckFrom);
        intent.putExtra("banquet_order_status", bean.getOrderStatus());
        intent.putExtra("banquet_order_id", bean.getId());
        startActivityForResult(intent, 139);

    }

    @OnClick({R.id.ll_query_start_date, R.id.ll_query_end_date, R.id.ll_user_service, R.id.tv_search, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_query_start_date:
                mSelectDate = 0;
                // The picker shares one instance for both fields, so it is reset to the field's
                // current date and mSelectDate records which field onTimeSelect should update.
                pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(mStartDate));
                pvDatePicker.show();
                break;
            case R.id.ll_query_end_date:
                mSelectDate = 1;
                pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(mEndDate));
                pvDatePicker.show();
                break;
            case R.id.ll_user_service:
                // A null list means the last fetch gave no usable data, so tapping retries the
                // request instead of opening the popup.
                if (mUserList == null) {
                    requestStoreUserServiceList();
                } else if (mUserList.isEmpty()) {
                    showToast("未获取到接单人信息");
                } else {
                    showServiceUserPop();
                }
                break;
            case R.id.tv_search:
                // Search reloads from page 1 using the current text, dates, date type and user
                // filter.
                refreshData();
                break;
            case R.id.tv_left:
                finishView();
                break;
        }
    }

    public void requestStoreUserServiceList() {
        // The use case is created once and reused for later retries.
        if (mGetGroupStoreUserServiceListUseCase == null) {
            mGetGroupStoreUserServiceListUseCase = App.getDingduoduoService().create(GetGroupStoreUserServiceListUseCase.class);
        }
        GetGroupStoreUserServiceListUseCase.Params params = new GetGroupStoreUserServiceListUseCase.Params.Builder().build();
        mGetGroupStoreUserServiceListUseCase.execute(new GetStoreUserServiceListObserver(), params);
        // showLoading is called after execute; the observer hides it on both success and error.
        showLoading();
    }

    private final class GetStoreUserServiceListObserver extends DefaultObserver<GroupStoreUserServiceListModel> {
        @Override
        public void onNext(GroupStoreUserServiceListModel result) {
            hideLoading();
            // mUserList is assigned only a non-empty list, so an empty or missing result leaves it
            // null and the next tap on the user filter fetches again.
            if (result.getData().getResModel() != null) {
                List<StoreUserServiceListModel.StoreUserServiceModel> temp = result.getData().getResModel().getCurrentShopUserList();
                if (temp.isEmpty()) {
                    showToast("未获取到接单人信息");
                } else {
                    mUserList = temp;
                }

            }
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            // The base observer handles the error first, then ErrorUtil reports it in this
            // activity.
            super.onError(e);
            ErrorUtil.getInstance().handle(BanquetHomeOrderListActivity.this, e);
        }
    }

    @Override
    public BanquetHomeOrderListPresenter getPresenter() {
        return mPresenter;
    }

    private void showServiceUserPop() {
        // The popup is built once with the list available at that time, and later taps reuse it
        // and its listener.
        if (mUserPop == null) {
            mUserPop = new BusinessUserServicePopupWindow(this, mUserList, 0);
            mUserPop.setOnSelectFinishListener((userName, userIds) -> {
                // The label always takes the chosen name, but the list reloads only when the id
                // string differs from the current filter.
                tvPerson.setText(userName);
                if (!userIds.equals(mUserServiceIds)) {
                    mUserServiceIds = userIds;
                    refreshData();
                }
            });
        }
        mUserPop.showAtLocation(llUserService.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onTimeSelect(Date date, View v) {
        // Selecting a date stores it in yyyyMMdd and updates the label only; the list is not
        // reloaded until search or another refresh.
        if (mSelectDate == 0) {
            mStartDate = TimeUtil.getStringByDate(date);
            tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        } else {
            mEndDate = TimeUtil.getStringByDate(date);
            tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
        }
    }

    private void jumpToModify(BanquetOrderListResModel.BanquetOrderListModel model) {
        Intent intent = new Intent(this, BanquetOrderActivity.class);
        intent.putExtra("is_modify_banquet", true);
        intent.putExtra("banquet_order_status", model.getOrderStatus());
        intent.putExtra("banquet_order_id", model.getId());
        // Status 2001 also sets "is_create_business" for the order screen; the other extras match
        // jupToDetail.
        if (model.getOrderStatus() == 2001) {
            intent.putExtra("is_create_business", true);
        }
        intent.putExtra("banquet_check_from", mCheckFrom);
        startActivityForResult(intent, 139);
    }

    public void refreshData() {
        // Resetting to page 1 makes getBanquetOrderList clear the old rows before adding the new
        // ones.
        mPageNo = 1;
        requestBanquetOrderList();
    }

    private boolean isHavePersonPermission(BanquetOrderListResModel.BanquetOrderListModel model) {
        // True when the login user's id equals the order's service user, follow user or receive
        // user; used by the follow and modify permission checks.
        if (model.getUserSeviceID() == mLoginUserBean.getId() || model.getOrderFollowUser() == mLoginUserBean.getId() || model.getOrderReceiveUser() == mLoginUserBean.getId()) {
            return true;
        }
        return false;
    }

    @Override
    public void getBanquetOrderList(List<BanquetOrderListResModel.BanquetOrderListModel> list, PageInfo info) {
        // Page 1 replaces the current rows, and any later page is appended; for example with 20
        // rows shown, page 2 with 15 rows gives 35.
        if (mPageNo == 1) {
            mBanquetOrderList.clear();
        }
        // The page count from each response bounds how far the scroll listener may request more
        // pages.
        mPageCount = info.getPageCount();
        if (list != null) {
            mBanquetOrderList.addAll(list);
        }
        // The empty view follows the accumulated list, not the last page, so an empty later page
        // keeps the earlier rows visible.
        if (mBanquetOrderList == null || mBanquetOrderList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        // The adapter receives the same list object each time, holding all pages loaded so far.
        mAdapter.setBanquetOrderList(mBanquetOrderList);
    }

    /**
     * Follow-status filter from tlFollowStatus, 0 until a different tab is selected; sent only by
     * the use-case request.
     */
    private int mFollowFlag;

    private void requestBanquetOrderList() {
        // The trimmed search text is read on every request, so text typed without pressing search
        // still applies on the next page or refresh.
        String key = etSearchContent.getText().toString().trim();

        if (mCheckFrom == 1) {
            // The presenter path sends the same filters plus a fixed per-screen type value, a page
            // size of 20 and the page number; after the request, the dates and date type are saved
            // under the key that initStateAndData reads for this mCheckFrom.
            mPresenter.requestStatFeastPermitPayDeposit(mQueryOrderStatusTag, mStartDate, mEndDate, mUserServiceIds, 0, mQueryDateTag, key, 2, 20, mPageNo);
            Config.getInstance().setSelection(new LocalSelection(8, mQueryDateTag, mStartDate, mEndDate));
        } else if (mCheckFrom == 2) {
            mPresenter.requestStatFeastPredictUseCase(mQueryOrderStatusTag, mStartDate, mEndDate, mUserServiceIds, 0, mQueryDateTag, key, 4, 20, mPageNo);
            Config.getInstance().setSelection(new LocalSelection(9, mQueryDateTag, mStartDate, mEndDate));
        } else if (mCheckFrom == 3) {
            mPresenter.requestStatFeastPredictUseCase(mQueryOrderStatusTag, mStartDate, mEndDate, mUserServiceIds, 0, mQueryDateTag, key, 1, 20, mPageNo);
            Config.getInstance().setSelection(new LocalSelection(10, mQueryDateTag, mStartDate, mEndDate));
        } else if (mCheckFrom == 5) {
            mPresenter.requestStatFeastPredictUseCase(mQueryOrderStatusTag, mStartDate, mEndDate, mUserServiceIds, 0, mQueryDateTag, key, 6, 20, mPageNo);
            Config.getInstance().setSelection(new LocalSelection(7, mQueryDateTag, mStartDate, mEndDate));

        } else {
            // A new use case is created for every request, and the field keeps the latest one,
            // which onDestroy disposes.
            mGetBanquetHomeOrderListUseCase = App.getDingduoduoService().create(GetBanquetHomeOrderListUseCase.class);
            GetBanquetHomeOrderListUseCase.Params orderListParams = new GetBanquetHomeOrderListUseCase.Params.Builder()
                    .pageNo(mPageNo).pageSize(20)
                    .startDate(mStartDate)
                    .endDate(mEndDate)
                    .key(etSearchContent.getText().toString().trim())
                    .statusFlag(mQueryOrderStatusTag)
                    .dateFlag(mQueryDateTag)
                    .userServiceIds(mUserServiceIds)
                    .followFlag(mFollowFlag)
                    .build();
            mGetBanquetHomeOrderListUseCase.execute(new GetBanquetOrderListObserver(), orderListParams);
            showLoading();
            // The selection is saved under a key chosen from the status tag; tags 41 and 42 share
            // key 4, so switching between them keeps the same saved dates.
            if (mQueryOrderStatusTag == 1) {
                Config.getInstance().setSelection(new LocalSelection(1, mQueryDateTag, mStartDate, mEndDate));
            } else if (mQueryOrderStatusTag == 2) {
                Config.getInstance().setSelection(new LocalSelection(2, mQueryDateTag, mStartDate, mEndDate));
            } else if (mQueryOrderStatusTag == 3) {
                Config.getInstance().setSelection(new LocalSelection(3, mQueryDateTag, mStartDate, mEndDate));
            } else if (mQueryOrderStatusTag == 41) {
                Config.getInstance().setSelection(new LocalSelection(4, mQueryDateTag, mStartDate, mEndDate));
            } else if (mQueryOrderStatusTag == 42) {
                Config.getInstance().setSelection(new LocalSelection(4, mQueryDateTag, mStartDate, mEndDate));
            }

        }

    }

    private final class GetBanquetOrderListObserver extends DefaultObserver<BanquetHomeOrderListResModel> {
        @Override
        public void onNext(BanquetHomeOrderListResModel result) {
            hideLoading();
            // Dismisses any dialog shown by LoginErrorUtil once a result or error arrives.
            LoginErrorUtil.getInstance().hideDialog();
            List<BanquetOrderListResModel.BanquetOrderListModel> modelList = result.getData().getResModels();
            // A null row list leaves the page count and the shown rows unchanged.
            if (modelList != null) {
                // Except for status tag 1, a row is marked followed when it has a recent follow
                // date and at least one non-empty follow content string; the inner loop stops at
                // the first such string.
                if (mQueryOrderStatusTag != 1) {
                    for (BanquetOrderListResModel.BanquetOrderListModel bean : modelList) {
                        if (!TextUtils.isEmpty(bean.getRecentlyFollowDateStr()) && bean.getFollowContentList() != null) {
                            List<String> list = bean.getFollowContentList();
                            for (String s : list) {
                                if (!TextUtils.isEmpty(s)) {
                                    bean.setFollowed(true);
                                    break;
                                }
                            }
                        }
                    }
                }

                getBanquetOrderList(modelList, result.getData().getPageInfo());
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            ErrorUtil.getInstance().handle(BanquetHomeOrderListActivity.this, e);
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return with code 139 or 140 reloads from page 1 and marks this screen's result as
        // RESULT_OK, whatever result code the child screen set.
        switch (requestCode) {
            case 139:
            case 140:
                setResult(RESULT_OK);
                refreshData();
                break;
            default:
                break;
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    //收到PlaceOrderChangePush，订单日期不为0且当前为待跟进列表时刷新列表。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaceOrderChangePush model) {
        // Events are delivered on the main thread, so refreshData may update views directly.
        if (model.getMqData().getOrderDate() == 0) {
            return;
        }
        if (mQueryOrderStatusTag == 2) {
            refreshData();
        }
    }

    //收到BanquetCancelPush，刷新列表。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BanquetCancelPush model) {
        // Any cancel push reloads from page 1, whatever list type or check source this screen
        // shows.
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in initStateAndData, after which the push handlers
        // stop receiving events.
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        // Only the use case held in the field is disposed; the user-list use case and the
        // presenter are not touched here.
        if (mGetBanquetHomeOrderListUseCase != null) {
            mGetBanquetHomeOrderListUseCase.dispose();
        }

    }

}
