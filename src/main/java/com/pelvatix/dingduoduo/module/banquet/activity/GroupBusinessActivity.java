/*
 * Shows a paged list of banquet orders in one of four modes, chosen by the integer passed under
 * INTENT_FROM, and lets the user filter it by date range, date type, order tab, follow status,
 * shop or service person and a search key. Filter state lives in activity fields, and every list
 * request reads all of them through requestBanquetOrderList, which also saves the date selection
 * per mode in Config so initDateView can restore it next time. GroupBusinessPresenter does the
 * network work and calls back through the GroupBusinessView methods, such as onGroupBusinessList,
 * showGetUserSmsShops and onReceiveGroupBusiness. Order rows open other banquet screens for a
 * result, and any return from them refreshes the list and marks this activity's result as OK.
 * EventBus push events refresh the list while the shop-order tab is selected.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pelvatix.data.model.banquet.GetUserSmsShopsModel;
import com.pelvatix.data.model.banquet.LocalSelection;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetOrderRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.popup.BusinessUserServicePopupWindow;
import com.pelvatix.dingduoduo.module.banquet.popup.MultiSelectPopupWindow;
import com.pelvatix.dingduoduo.module.banquet.popup.ShopsMultiSelectPopupWindow;
import com.pelvatix.dingduoduo.module.banquet.presenter.GroupBusinessPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.GroupBusinessView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupBusinessActivity extends BaseActivity
        implements HasPresenter<GroupBusinessPresenter>, TimePickerView.OnTimeSelectListener, GroupBusinessView {

    @BindView(R.id.btn_create_opportunity)
    Button btnCreateOpportunity;
    FlowRadioGroup frgFirstLetters;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_container)
    View llContainer;
    @BindView(R.id.rg_order_type)
    RadioGroup rgOrderType;
    @BindView(R.id.rg_date_type)
    RadioGroup rgDateType;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.ll_user_service_name)
    LinearLayout llUserServiceName;
    @BindView(R.id.tv_user_service_name)
    TextView tvUserServiceName;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.rv_banquet_order_list)
    RecyclerView rvBanquetOrderList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tl_follow_status)
    TabLayout tlFollowStatus;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;

    /**
     * Rebuilt by initDatePicker whenever the date type changes, because the allowed range depends
     * on mQueryDateTag; one picker serves both the start and end fields, and mSelectDate says
     * which one is being edited.
     */
    private TimePickerView pvDatePicker;
    private EventBus mEventBus;
    private BanquetOrderRecyAdapter mAdapter;
    /**
     * Accumulates every page loaded so far; page 1 clears it and later pages append, and the same
     * list is handed to the adapter after each response.
     */
    private List<BanquetOrderListResModel.BanquetOrderListModel> mBanquetOrderList;

    private GroupBusinessPresenter mPresenter;

    /**
     * Stays null until the presenter returns a non-empty list; null means a click on the selector
     * must request it first, and an empty response leaves it null so the next click requests
     * again.
     */
    private List<StoreUserServiceListModel.StoreUserServiceModel> mStoreUserServiceList;
    private BusinessUserServicePopupWindow mUserServicePopupWindow;
    /**
     * Filled from the first non-empty shop response; an empty response leaves it null, which makes
     * showShopsPopupWindow request shops again.
     */
    private List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> mShopsList;
    private ShopsMultiSelectPopupWindow mShopsPopupWindow;
    /**
     * Decides what a shop response does: when true it loads the order list, and when false it
     * opens the shop selector instead.
     */
    private boolean mShouldQueryOrdersAfterQueryShops;
    public static final String INTENT_FROM = "intent_from";
    private int mFrom;
    /**
     * mPageNo is the page being requested and mPageCount the total reported by the last response;
     * scrolling past the end loads more only while mPageNo < mPageCount.
     */
    private int mPageNo = 1;
    private int mPageCount = 1;
    /**
     * 0 when the picker edits the start date and 1 when it edits the end date; onTimeSelect and
     * initDatePicker both read it.
     */
    private int mSelectDate = 0;
    /**
     * Both dates are kept as yyyyMMdd strings, the form TimeUtil.getCalendarByStrDate reads and
     * the form sent to the presenter.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * 0 for the banquet-date radio button and 1 for the order-date button; it sets the picker
     * range and is sent with each list request.
     */
    private int mQueryDateTag = 0;
    /**
     * Empty until a service person is picked from the user service popup, which replaces it with
     * the chosen action ID.
     */
    private String mUserSeviceIDStr = "";
    /**
     * 0 for the group-order radio button and 1 for the shop-order button; push events refresh the
     * list only when it is 1.
     */
    private int mTab;
    /**
     * Taken from the follow status tab position: 1 and 2 map to themselves, any other position to
     * 0.
     */
    private int mFollowFlag;
    /**
     * 0 means no shop is selected; mode 3 starts with the logged-in user's shop, and an empty shop
     * selection resets it to 0.
     */
    private int mSelectShopId;
    private PersonalMsgModel.LoginUserBean mLoginUserBean;

    /**
     * The init order matters: initIntent must run first because initView and initStateAndData
     * branch on mFrom, and initPresenter must precede initStateAndData, which issues the first
     * presenter request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_business);
        ButterKnife.bind(this);
        initIntent();
        initPresenter();
        initView();
        initStateAndData();
        initListener();
    }

    private void initIntent() {
        mFrom = getIntent().getIntExtra(INTENT_FROM, 0);
    }

    /**
     * Launches this screen for a result; callers get RESULT_OK back once an order was received or
     * a child screen returned.
     */
    public static void start(Activity activity, int from, int requestCode) {
        Intent intent = new Intent(activity, GroupBusinessActivity.class);
        intent.putExtra(INTENT_FROM, from);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initPresenter() {
        mPresenter = new GroupBusinessPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etSearchContent, 20);
        initRecyclerView();
        initTab();
    }

    /**
     * Modes 2 and 3 hide the group/shop order switch, so mTab stays 0 there.
     */
    private void initTab() {
        if (mFrom == 2 || mFrom == 3) {
            rgOrderType.setVisibility(View.GONE);
        } else {
            rgOrderType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs before any listener is set, so mTab is still 0 when passed to setIsGroupBusinessTab;
     * modes 2 and 3 skip that call entirely.
     */
    private void initRecyclerView() {
        mAdapter = new BanquetOrderRecyAdapter(this);
        if (mFrom != 2 && mFrom != 3) {
            mAdapter.setIsGroupBusinessTab(mTab);
        }
        mAdapter.setFrom(mFrom);
        rvBanquetOrderList.setAdapter(mAdapter);
        rvBanquetOrderList.setHasFixedSize(true);
        rvBanquetOrderList.setItemAnimator(new DefaultItemAnimator());
        rvBanquetOrderList.setNestedScrollingEnabled(true);
        rvBanquetOrderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Builds a year-month-day picker preselected on whichever date mSelectDate points at.
     */
    private void initDatePicker() {
        Calendar start = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar end = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar selectCalendar = mSelectDate == 0 ? TimeUtil.getCalendarByStrDate(mStartDate)
                : TimeUtil.getCalendarByStrDate(mEndDate);
        // Order-date queries may pick from 1901-01-01 up to today, while banquet-date queries may
        // pick from today up to 2098-12-31; the other end of the range stays at the current time.
        if (mQueryDateTag == 1) {
            start.set(Calendar.YEAR, 1901);
            start.set(Calendar.MONTH, Calendar.JANUARY);
            start.set(Calendar.DATE, 1);
        } else {
            end.set(Calendar.YEAR, 2098);
            end.set(Calendar.MONTH, 11);
            end.set(Calendar.DATE, 31);
        }
        pvDatePicker = new TimePickerView.Builder(this, this)
                .setType(new boolean[] {true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(selectCalendar)
                .setRangDate(start, end)
                .setDecorView(null)
                .build();
    }

    /**
     * Builds the shop selector once and reuses it; it needs mShopsList to be set first, which
     * showShopsPopupWindow and showGetUserSmsShops ensure.
     */
    private void initShopsPopupWindow() {
        if (mShopsPopupWindow == null) {
            mShopsPopupWindow = new ShopsMultiSelectPopupWindow(this, mShopsList, 0);
            mShopsPopupWindow
                    .setOnSelectFinishListener(new MultiSelectPopupWindow.OnSelectFinishListener<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO>() {

                        @Override
                        public void onSelectFinish(String text, String content) {

                        }

                        // Only the first selected item is used, so the selector acts as single
                        // choice.
                        @Override
                        public void onSelectItems(List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> list) {
                            mShopsPopupWindow.dismiss();
                            // An empty or null selection clears the shop filter to 0, resets the
                            // label and always reloads.
                            if (list == null || list.isEmpty()) {
                                mSelectShopId = 0;
                                tvUserServiceName.setText("全部");
                                refreshData();
                            } else {
                                GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO data = list.get(0);
                                // Picking the shop that is already selected does nothing, so no
                                // duplicate request is sent.
                                if (mSelectShopId != data.getShopID()) {
                                    mSelectShopId = data.getShopID();
                                    tvUserServiceName.setText(data.getShopName());
                                    refreshData();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Created once from mStoreUserServiceList; each selection stores the name and ID, reloads from
     * page 1, then closes the popup.
     */
    private void initUserServicePopupWindow() {
        if (mUserServicePopupWindow == null) {
            mUserServicePopupWindow = new BusinessUserServicePopupWindow(this, mStoreUserServiceList, 0);
            mUserServicePopupWindow.setOnSelectFinishListener((actionName, actionID) -> {
                tvUserServiceName.setText(actionName);
                mUserSeviceIDStr = actionID;
                refreshData();
                mUserServicePopupWindow.dismiss();
            });
        }
    }

    /**
     * Three outcomes: no list yet starts a request whose reply reopens this method, an empty list
     * shows a toast, and otherwise the popup appears at the bottom of the screen.
     */
    private void showUserServicePopupWindow() {
        if (mStoreUserServiceList == null) {
            mPresenter.requestStoreUserServiceList();
        } else if (mStoreUserServiceList.isEmpty()) {
            showToast("未获取到接单人信息");
        } else {
            mUserServicePopupWindow.showAtLocation(rlParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Same three-way check as for service people: a null list requests shops, an empty one shows a
     * toast, and otherwise the selector drops down below the filter container.
     */
    private void showShopsPopupWindow() {
        if (mShopsList == null) {
            mPresenter.requestGetUserSmsShops();
        } else if (mShopsList.isEmpty()) {
            showToast("未获取到门店信息");
        } else {
            initShopsPopupWindow();
            mShopsPopupWindow.showAsDropDown(llContainer);
        }
    }

    /**
     * Registers for push events, sets the title per mode and restores dates before building the
     * picker, because initDatePicker reads mStartDate, mEndDate and mQueryDateTag.
     */
    private void initStateAndData() {
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        mBanquetOrderList = new ArrayList<>();
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        // The create button is hidden by default and shown only in mode 1.
        btnCreateOpportunity.setVisibility(View.GONE);
        if (mFrom == 0) {
            tvTitle.setText("集团商机");
        } else if (mFrom == 1) {
            tvTitle.setText(R.string.caption_group_day_visit);
            btnCreateOpportunity.setVisibility(View.VISIBLE);
        } else if (mFrom == 2) {
            tvTitle.setText(R.string.caption_banquet_about);
        } else if (mFrom == 3) {
            tvTitle.setText(R.string.caption_group_check);
        }
        initDateView();
        initDatePicker();
        // Modes 1 and 2 need the shop list in the request, so the first order load is deferred
        // until showGetUserSmsShops receives it; other modes load at once.
        if (mFrom == 1 || mFrom == 2) {
            // the order list is requested once the shop list has arrived
            mShouldQueryOrdersAfterQueryShops = true;
            mPresenter.requestGetUserSmsShops();
        } else if (mFrom == 3) {
            // Mode 3 fixes the filter to the logged-in user's shop and label before the first
            // request.
            mSelectShopId = mLoginUserBean.getShopID();
            tvUserServiceName.setText(mLoginUserBean.getShopName());
            mShouldQueryOrdersAfterQueryShops = false;
            requestBanquetOrderList();
        } else {
            mShouldQueryOrdersAfterQueryShops = false;
            requestBanquetOrderList();
        }
    }

    /**
     * Resets the start date to today and sets the end date either to the same day for order-date
     * queries or to TimeUtil.getSystemOldMonthDate with 3 months, then updates both labels.
     */
    private void switchDataType() {
        mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        if (mQueryDateTag == 1) {
            mEndDate = mStartDate;
        } else {
            mEndDate = TimeUtil.getSystemOldMonthDate(TimeUtil.getRealNowTimeDate(), 3);
        }
        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
    }

    /**
     * Each mode reads its saved selection from Config under its own key, the same key
     * requestBanquetOrderList writes, so dates and date type survive between visits.
     */
    private void initDateView() {
        LocalSelection selection = null;
        if (mFrom == 0) {
            selection = Config.getInstance().getSelectionByWhere(11);
        } else if (mFrom == 1) {
            selection = Config.getInstance().getSelectionByWhere(13);
        } else if (mFrom == 2) {
            selection = Config.getInstance().getSelectionByWhere(15);
        } else if (mFrom == 3) {
            selection = Config.getInstance().getSelectionByWhere(16);
        }
        if (selection != null) {
            mStartDate = selection.getStartDate();
            mEndDate = selection.getEndDate();
            mQueryDateTag = selection.getDateType();
            if (mQueryDateTag == 0) {
                // These check calls run before initListener sets the radio group listener, so they
                // do not rebuild the picker; initStateAndData builds it right after.
                rgDateType.check(R.id.rb_banquet_date);
            } else if (mQueryDateTag == 1) {
                rgDateType.check(R.id.rb_order_date);
            }
        } else {
            // On a first visit mQueryDateTag is still 0 here, so the end date comes from
            // getSystemOldMonthDate with 3 months, and the start date is today.
            mStartDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
            if (mQueryDateTag == 1) {
                mEndDate = mStartDate;
            } else {
                mEndDate = TimeUtil.getSystemOldMonthDate(TimeUtil.getRealNowTimeDate(), 3);
            }
        }
        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
    }

    private void initListener() {
        // Switching between group and shop orders updates the adapter's tab and reloads from page
        // 1.
        rgOrderType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_group_order) {
                mTab = 0;
            } else if (checkedId == R.id.rb_shop_order) {
                mTab = 1;
            }
            mAdapter.setIsGroupBusinessTab(mTab);
            refreshData();
        });
        // Changing the date type only rebuilds the picker with the new range; the saved dates and
        // the list stay as they are until the next search.
        rgDateType.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_banquet_date) {
                mQueryDateTag = 0;
            } else if (checkedId == R.id.rb_order_date) {
                mQueryDateTag = 1;
            }
            initDatePicker();
        });
        // Modes 1 to 3 filter by shop and mode 0 by service person, sharing one label.
        llUserServiceName.setOnClickListener(view -> {
            if (mFrom == 1 || mFrom == 2 || mFrom == 3) {
                showShopsPopupWindow();
            } else {
                showUserServicePopupWindow();
            }
        });
        // Loads the next page when the list can no longer scroll down; mPageNo is raised before
        // the response arrives, and once it reaches mPageCount no further pages are requested.
        rvBanquetOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {
                    if (mPageNo < mPageCount) {
                        mPageNo++;
                        requestBanquetOrderList();
                    }
                }
            }
        });
        mAdapter.setOnItemButtonClickedListener(new BanquetOrderRecyAdapter.onGroupBanquetCheckListener() {
            @Override
            public void onGroupCheckClicked(View v, int position) {
                // Opens the banquet order screen in modify mode with check source 4; request code
                // 139 makes onActivityResult reload the list.
                BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
                Intent intent = new Intent(GroupBusinessActivity.this, BanquetOrderActivity.class);
                intent.putExtra("is_modify_banquet", true);
                intent.putExtra("banquet_check_from", 4);
                intent.putExtra("banquet_order_status", model.getOrderStatus());
                intent.putExtra("banquet_order_id", model.getId());
                intent.putExtra("shop_id", model.getShopID());
                intent.putExtra("shop_name", model.getShopName());
                intent.putExtra("from", mFrom);
                startActivityForResult(intent, 139);
            }

            @Override
            public void onReceiveClicked(View v, int position) {
                BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
                if (model != null) {
                    // The presenter's reply arrives in onReceiveGroupBusiness, which then opens
                    // the received order for editing.
                    mPresenter.receiveGroupBusiness(model);
                }
            }

            @Override
            public void onDetailClicked(View v, int position) {

            }

            @Override
            public void onFollowListClicked(View v, int position) {
                BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
                if (model != null) {
                    Intent intent = new Intent(GroupBusinessActivity.this, BanquetFollowListActivity.class);
                    intent.putExtra("banquet_order_id", model.getId());
                    intent.putExtra("banquet_order_status", model.getOrderStatus());
                    intent.putExtra("banquet_customer_name", model.getBookerName());
                    // The phone number comes from the clicked view's tag; String.valueOf turns a
                    // null tag into the text null.
                    intent.putExtra("banquet_customer_phone", String.valueOf(v.getTag()));
                    intent.putExtra("is_group_business", true);
                    intent.putExtra("from", mFrom);
                    intent.putExtra("shop_id", model.getShopID());
                    startActivityForResult(intent, 140);
                }
            }

            @Override
            public void onModifyClicked(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
                if (model != null) {
                    jumpToModify(model);
                }
            }

            @Override
            public void onEoOrderClicked(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel model = mAdapter.getItem(position);
                if (model != null) {
                    Intent intent = new Intent(GroupBusinessActivity.this, BanquetEoOrderActivity.class);
                    intent.putExtra("banquet_order_id", model.getId());
                    intent.putExtra("banquet_order_status", model.getOrderStatus());
                    startActivity(intent);
                }
            }

            @Override
            public void openPic(String url, String s) {
                Intent intent = new Intent(GroupBusinessActivity.this, BigPictureActivity.class);
                intent.putExtra("image_url", url);
                startActivity(intent);
            }
        });
        // Maps tab positions to follow flags and reloads only when the flag actually changes, so
        // selecting the same status again sends no request.
        tlFollowStatus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                int target = 0;
                switch (position) {
                    case 1:
                        target = 1;
                        break;
                    case 2:
                        target = 2;
                        break;
                    default:
                        break;
                }
                if (target != mFollowFlag) {
                    mFollowFlag = target;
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
     * Handles the toolbar, search and date fields; choosing a date only updates the field, and the
     * list reloads when search is pressed.
     */
    @OnClick({R.id.tv_left, R.id.tv_search, R.id.ll_query_start_date, R.id.ll_query_end_date, R.id.btn_create_opportunity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_create_opportunity:
                // A new business opportunity starts with status 2001; request code 138 reloads the
                // list when the screen returns.
                Intent intent = new Intent(this, BanquetOrderActivity.class);
                intent.putExtra("is_modify_banquet", false);
                intent.putExtra("banquet_order_status", 2001);
                intent.putExtra("is_create_business", true);
                intent.putExtra("from", mFrom);
                startActivityForResult(intent, 138);
                break;
            case R.id.ll_query_start_date:
                // The picker is reset to the stored date before showing, since one picker is
                // shared by both fields.
                mSelectDate = 0;
                pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(mStartDate));
                pvDatePicker.show();
                break;
            case R.id.ll_query_end_date:
                mSelectDate = 1;
                pvDatePicker.setDate(TimeUtil.getCalendarByStrDate(mEndDate));
                pvDatePicker.show();
                break;
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_search:
                refreshData();
                break;
        }
    }

    /**
     * Writes the picked date into the start or end field according to mSelectDate, storing it as
     * yyyyMMdd and showing it as a year-month-day label.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        if (mSelectDate == 0) {
            mStartDate = TimeUtil.getStringByDate(date);
            tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        } else {
            mEndDate = TimeUtil.getStringByDate(date);
            tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
        }
    }

    /**
     * Opens an order for editing with its shop and mode; an order still in status 2001 is also
     * flagged as a business being created, the same flag the create button sends.
     */
    private void jumpToModify(BanquetOrderListResModel.BanquetOrderListModel model) {
        Intent intent = new Intent(GroupBusinessActivity.this, BanquetOrderActivity.class);
        intent.putExtra("is_modify_banquet", true);
        intent.putExtra("banquet_order_status", model.getOrderStatus());
        intent.putExtra("banquet_order_id", model.getId());
        intent.putExtra("is_group_business", true);
        intent.putExtra("from", mFrom);
        intent.putExtra("shop_id", model.getShopID());
        intent.putExtra("shop_name", model.getShopName());
        if (model.getOrderStatus() == 2001) {
            intent.putExtra("is_create_business", true);
        }
        startActivityForResult(intent, 139);
    }

    /**
     * Any filter change goes through here so paging restarts at page 1 and onGroupBusinessList
     * clears the old rows.
     */
    public void refreshData() {
        mPageNo = 1;
        requestBanquetOrderList();
    }

    /**
     * Sends every current filter to the presenter, reading the search key fresh from the text
     * field, then saves the dates and date type for this mode so the next visit restores them.
     */
    private void requestBanquetOrderList() {
        String key = etSearchContent.getText().toString();
        mPresenter.requestGroupBusinessList(mPageNo, mStartDate, mEndDate, key, mQueryDateTag, mTab,
                mUserSeviceIDStr, mFollowFlag, mSelectShopId, mFrom, mShopsList);
        if (mFrom == 0) {
            Config.getInstance()
                    .setSelection(new LocalSelection(11, mQueryDateTag, mStartDate, mEndDate));
        } else if (mFrom == 1) {
            Config.getInstance()
                    .setSelection(new LocalSelection(13, mQueryDateTag, mStartDate, mEndDate));
        } else if (mFrom == 2) {
            Config.getInstance()
                    .setSelection(new LocalSelection(15, mQueryDateTag, mStartDate, mEndDate));
        } else if (mFrom == 3) {
            Config.getInstance()
                    .setSelection(new LocalSelection(16, mQueryDateTag, mStartDate, mEndDate));
        }
    }

    /**
     * Page 1 replaces the list and later pages append; for example, with a page count of 3,
     * scrolling loads pages 2 and 3 and then stops.
     */
    @Override
    public void onGroupBusinessList(List<BanquetOrderListResModel.BanquetOrderListModel> list, PageInfo pageInfo) {
        if (mPageNo == 1) {
            mBanquetOrderList.clear();
        }
        // A null item list still updates the page count, so paging limits follow the latest
        // response even when no rows came back.
        mPageCount = pageInfo.getPageCount();
        if (list != null) {
            mBanquetOrderList.addAll(list);
        }
        // The empty label shows whenever no rows have been loaded across all pages.
        if (mBanquetOrderList == null || mBanquetOrderList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        mAdapter.setBanquetOrderList(mBanquetOrderList);
    }

    /**
     * After receiving an order, the list is redrawn, the caller is told something changed, and the
     * order opens in the modify screen.
     */
    @Override
    public void onReceiveGroupBusiness(BanquetOrderListResModel.BanquetOrderListModel result) {
        mAdapter.notifyDataSetChanged();
        setResult(Activity.RESULT_OK);
        jumpToModify(result);
    }

    /**
     * An empty reply shows a toast and keeps the list null; otherwise the popup is built and shown
     * at once.
     */
    @Override
    public void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> list) {
        if (list.isEmpty()) {
            showToast("未获取到接单人信息");
        } else {
            mStoreUserServiceList = list;
            initUserServicePopupWindow();
            showUserServicePopupWindow();
        }
    }

    /**
     * The shop list is read through getData().getUserShops().getShopList(); an empty list only
     * shows a toast and leaves mShopsList null.
     */
    @Override
    public void showGetUserSmsShops(GetUserSmsShopsModel model) {
        List<GetUserSmsShopsModel.DataDTO.UserShopsDTO.ShopListDTO> list = model.getData().getUserShops().getShopList();
        if (list.isEmpty()) {
            showToast("未获取到门店信息");
        } else {
            mShopsList = list;
            // On the first load in modes 1 and 2 the reply triggers the order request; otherwise
            // it opens the shop selector the user asked for.
            if (mShouldQueryOrdersAfterQueryShops) {
                refreshData();
            } else {
                initShopsPopupWindow();
                showShopsPopupWindow();
            }
        }
    }

    @Override
    public GroupBusinessPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Any return from the create, modify, check or follow list screens reloads the list and passes
     * RESULT_OK to the caller, whatever result code came back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 138:
            case 139:
            case 140:
                setResult(Activity.RESULT_OK);
                refreshData();
                break;
        }
    }

    /**
     * Delivered on the main thread; a change push with a non-zero order date reloads only while
     * the shop-order tab is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaceOrderChangePush resModel) {
        if (resModel.getMqData().getOrderDate() != 0 && mTab == 1) {
            refreshData();
        }
    }

    /**
     * A banquet cancel push reloads the list only while the shop-order tab is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BanquetCancelPush banquetCancelPush) {
        if (mTab == 1) {
            refreshData();
        }

    }

    /**
     * Unregisters from EventBus so push events stop reaching a destroyed activity; the
     * isRegistered check avoids unregistering twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            if (mEventBus.isRegistered(this)) {
                mEventBus.unregister(this);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

}
