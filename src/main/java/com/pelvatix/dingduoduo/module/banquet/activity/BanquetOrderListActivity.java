/*
 * Lists banquet orders in one of two modes the user can switch between: a calendar mode that loads
 * the orders for one meal date and splits them into meal-type tabs, and a period mode that pages
 * through orders in a start–end range with keyword, staff and date-kind filters. onCreate binds
 * views, then initView picks the mode from the style saved in Config, and initStateAndData seeds
 * all dates from the "meal_date" extra and fires the first order and staff requests. initListener
 * runs last, so the check changes made during setup trigger no reload. Every reload goes through
 * requestBanquetOrderList, whose observer routes the response by the mode checked when the reply
 * arrives. Row buttons of both lists share one listener that opens dialogs or order screens, and
 * returning from the order screen or a matching EventBus push reloads the data.
 */
package com.pelvatix.dingduoduo.module.banquet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.haibin.calendarview.CalendarView;
import com.pelvatix.core.core.websocket.model.response.BanquetCancelPush;
import com.pelvatix.core.core.websocket.model.response.PlaceOrderChangePush;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetGroupStoreUserServiceListUseCase;
import com.pelvatix.core.domain.interactor.usecase.place.GetBanquetOrderListUseCase;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.GroupStoreUserServiceListModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.EditTextUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own calendar-select and time-picker callback: the calendar callback is registered in
 * initListener, and the picker callback is registered when pvTime is built in initTimePicker.
 */
public class BanquetOrderListActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, TimePickerView.OnTimeSelectListener {

    @BindView(R.id.rg_meal_type)
    RadioGroup rgMealType;
    @BindView(R.id.rb_calendar)
    RadioButton rbCalendar;
    @BindView(R.id.rb_period)
    RadioButton rbPeriod;
    @BindView(R.id.rg_period_calendar)
    RadioGroup rgPeriodCalendar;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.rv_banquet_order_list)
    RecyclerView rvBanquetOrderList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_year_and_month)
    TextView tvYearAndMonth;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.rv_banquet_order_list_two)
    RecyclerView rvBanquetOrderListTwo;
    @BindView(R.id.tv_empty_two)
    TextView tvEmptyTwo;
    @BindView(R.id.ll_calendar)
    LinearLayout llCalendar;
    @BindView(R.id.rl_period)
    RelativeLayout rlPeriod;
    @BindView(R.id.rg_search_type)
    RadioGroup rgSearchType;
    @BindView(R.id.ll_user_service)
    View llUserService;
    @BindView(R.id.rg_date_type)
    RadioGroup rgDateType;
    @BindView(R.id.tv_person)
    TextView tvPerson;


    /**
     * One picker serves three entry points. The calendar header sets mMealDate, while the start
     * and end rows set mStartDate or mEndDate depending on mSelectDate; onTimeSelect tells them
     * apart by the checked mode.
     */
    TimePickerView pvTime;
    @BindView(R.id.v_line_meal_type)
    View vLineMealType;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    //是否选择开始时间
    private int mSelectDate = 0;
    //开始时间
    private String mStartDate;
    //结束结束时间
    private String mEndDate;
    //餐中时间
    private String mMealDate;
    //年
    private int mYear;
    //月
    private int mMonth;
    //日
    private int mDay;
    /**
     * Default EventBus. It is registered in initStateAndData and unregistered in onDestroy, so the
     * push handlers stop once the screen is gone.
     */
    private EventBus mEventBus;
    /**
     * List currently shown by the calendar-mode adapter. getBanquetOrderList replaces it with the
     * tag list of the checked meal-type tab, so it can be the same list object held in
     * mBanquetOrderMap.
     */
    private List<BanquetOrderListResModel.BanquetOrderListModel> mBanquetOrderList;
    /**
     * Period-mode rows accumulated across pages: page 1 clears it and each later page is appended,
     * so it holds pages 1 through mPageNo.
     */
    private List<BanquetOrderListResModel.BanquetOrderListModel> mBanquetOrderListPefiod;
    /**
     * Recreated on every request; onDestroy disposes whichever instance was created last.
     */
    private GetBanquetOrderListUseCase mGetBanquetOrderListUseCase;
    /**
     * Next page to fetch in period mode; refreshData resets it to 1 and the scroll listener raises
     * it.
     */
    private int mPageNo = 1;
    /**
     * Total pages reported by the last period response. It starts at 1, so the scroll listener
     * fetches no second page before a response has arrived.
     */
    private int mPageCount = 1;
    /**
     * Calendar-mode orders keyed by the meal-type label from TimeUtil.getMealTimeTypeOld. It is
     * cleared and refilled for each accepted response and read by initMealTypeRadioGroup to decide
     * which tabs appear.
     */
    private Map<String, List<BanquetOrderListResModel.BanquetOrderListModel>> mBanquetOrderMap;
    /**
     * Login user from DataCacheUtil; the permission checks in the row callbacks reload it first,
     * so they use the cached value at click time.
     */
    private PersonalMsgModel.LoginUserBean mLoginUserBean;
    private BanquetOrderRecyAdapter mAdapter;
    /**
     * Adapter for the paged period list; it shares one row listener with mAdapter.
     */
    private BanquetOrderRecyAdapter mBanquetOrderListPefiodAdapter;
    /**
     * Staff list for the filter popup; it stays null until a response with a non-empty
     * current-shop list arrives.
     */
    private List<StoreUserServiceListModel.StoreUserServiceModel> mUserList;
    /**
     * Created on first open and reused afterwards.
     */
    private BusinessUserServicePopupWindow mUserPop;
    private GetGroupStoreUserServiceListUseCase mGetGroupStoreUserServiceListUseCase;
    /**
     * Trimmed search text, captured only when the search button is tapped and not while typing; it
     * is sent as key in period requests only.
     */
    private String mSearchContent = "";
    /**
     * Sent as bookType: 0 while the booker radio is checked, 1 for the guest radio.
     */
    private int mBookType;
    /**
     * Sent as queryDateFlag in period mode: 0 for the banquet-date radio, 1 for the order-date
     * radio.
     */
    private int mQueryDateTag = 0;

    /**
     * The order of steps matters. Views must be bound before init, state must be seeded before the
     * first request, and listeners go last, so the setup calls in initView and initStateAndData
     * fire none of this activity's check-change or calendar callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banquet_order_list);
        ButterKnife.bind(this);
        initView();
        initStateAndData();
        initListener();
    }

    private void initView() {
        tvTitle.setText("订单列表");
        // setCompoundDrawables draws each drawable at its own bounds, so both icons get explicit
        // 14dp square bounds first; without setBounds they would keep empty bounds and stay
        // invisible.
        Drawable periodDrawable = getResources().getDrawable(R.drawable.selector_period);
        int dp2Px = ViewUtil.dpToPxInt(14);
        periodDrawable.setBounds(0, 0, dp2Px, dp2Px);
        rbPeriod.setCompoundDrawables(periodDrawable, null, null, null);
        Drawable calendarDrawable = getResources().getDrawable(R.drawable.selector_calendar);
        calendarDrawable.setBounds(0, 0, dp2Px, dp2Px);
        rbCalendar.setCompoundDrawables(calendarDrawable, null, null, null);
        // A stored style of 0 means period mode and any other value means calendar mode. The
        // rgPeriodCalendar listener writes 1 or 0 back when the user switches.
        int banquetOrderListStyle = Config.getInstance().getBanquetOrderListStyle();
        if (banquetOrderListStyle != 0) {// 日历样式
            llCalendar.setVisibility(View.VISIBLE);
            rlPeriod.setVisibility(View.GONE);
            // This check() runs before initListener, so it only sets the initial state and
            // triggers no refreshData.
            rgPeriodCalendar.check(R.id.rb_calendar);
        } else {
            // 时间段
            llCalendar.setVisibility(View.GONE);
            rlPeriod.setVisibility(View.VISIBLE);
            rgPeriodCalendar.check(R.id.rb_period);
        }
        initRecyclerView();
        initCalendar();
        initTimePicker();
        // The search box is capped at 20 characters through EditTextUtil.
        EditTextUtil.setEditTextMaxLengthAndNoSpace(etSearchContent, 20);
        etSearchContent.setHint(R.string.hint_customer_guest_search);
    }


    /**
     * Both lists use the same adapter type and vertical layout; only the container shown for the
     * checked mode differs.
     */
    private void initRecyclerView() {
        mAdapter = new BanquetOrderRecyAdapter(this, true);
        rvBanquetOrderList.setAdapter(mAdapter);
        rvBanquetOrderList.setHasFixedSize(true);
        rvBanquetOrderList.setItemAnimator(new DefaultItemAnimator());
        rvBanquetOrderList.setNestedScrollingEnabled(true);
        rvBanquetOrderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBanquetOrderListPefiodAdapter = new BanquetOrderRecyAdapter(this, true);
        rvBanquetOrderListTwo.setAdapter(mBanquetOrderListPefiodAdapter);
        rvBanquetOrderListTwo.setHasFixedSize(true);
        rvBanquetOrderListTwo.setItemAnimator(new DefaultItemAnimator());
        rvBanquetOrderListTwo.setNestedScrollingEnabled(true);
        rvBanquetOrderListTwo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }


    private void initCalendar() {
        // The allowed range runs from January 1 two years before the current year to the end of
        // 2098, which matches the picker range in initTimePicker. initStateAndData later
        // overwrites the date fields set here from the intent extra.
        calendarView.setRange(TimeUtil.getRealNowTimeYear() - 2, 1, 1,
                2098, 12, 31);
        mYear = calendarView.getCurYear();
        mMonth = calendarView.getCurMonth();
        mDay = calendarView.getCurDay();
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
        // Provisional value, replaced by the "meal_date" extra right afterwards in
        // initStateAndData.
        mMealDate = calendarView.getSelectedCalendar().toString();
    }

    private void initTimePicker() {
        Calendar selectedDate = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar startDate = TimeUtil.getSystemRealNowTimeCalendar();
        Calendar endDate = TimeUtil.getSystemRealNowTimeCalendar();
        // java.util.Calendar months are zero-based, so month 0 here is January and 11 in endDate
        // is December. These are the same bounds calendarView uses with its one-based 1 and 12.
        startDate.set(TimeUtil.getRealNowTimeYear() - 2, 0, 1);
        endDate.set(2098, 11, 31);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }


    /**
     * Seeds the calendar date and both period ends from the "meal_date" extra. That extra must be
     * present and be a yyyyMMdd digit string, because it is reformatted from that pattern and
     * later parsed with Integer.parseInt for the request.
     */
    private void initStateAndData() {
        mBanquetOrderMap = new HashMap<>();
        mEventBus = EventBus.getDefault();
        // Registered before any request so pushes that arrive during the first load are already
        // handled.
        mEventBus.register(this);
        mBanquetOrderList = new ArrayList<>();
        mBanquetOrderListPefiod = new ArrayList<>();
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        mMealDate = getIntent().getStringExtra("meal_date");
        mStartDate = mMealDate;
        mEndDate = mStartDate;
        tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
        tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
        mYear = TimeUtil.getYearByString(mMealDate);
        mMonth = TimeUtil.getMonthByString(mMealDate);
        // caption_year_month is a format that takes the year first and then the month, filled with
        // the numbers parsed from mMealDate.
        tvYearAndMonth.setText(String.format(getStringRes(R.string.caption_year_month), mYear, mMonth));
        mDay = TimeUtil.getDayByString(mMealDate);
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
        // Loads orders and staff at once; the person filter popup can only open after the staff
        // list has arrived.
        requestBanquetOrderList();
        requestStoreUserServiceList();
    }


    /**
     * Every UI callback is attached here, after the state exists, so none of them fire during
     * setup.
     */
    private void initListener() {
        calendarView.setOnCalendarSelectListener(this);
        // Shared by both adapters. Each callback resolves the row through the adapter of the
        // currently checked mode, because a position is only meaningful in the list that was
        // tapped.
        BanquetOrderRecyAdapter.onExtraClickListener listener = new BanquetOrderRecyAdapter.onExtraClickListener() {

            @Override
            public void onAssignmentPersonClick(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel model;
                if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
                    model = mBanquetOrderListPefiodAdapter.getItem(position);
                } else {
                    model = mAdapter.getItem(position);
                }
                AssignmentPersonDialog dialog = new AssignmentPersonDialog(BanquetOrderListActivity.this);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Reloads only when the dialog reports a change, so a plain dismiss sends
                        // no request.
                        if (dialog.isHasChanged()) {
                            refreshData();
                        }
                    }
                });
                dialog.show(model);
            }

            @Override
            public void onBanquetProcessClick(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel model;
                if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
                    model = mBanquetOrderListPefiodAdapter.getItem(position);
                } else {
                    model = mAdapter.getItem(position);
                }
                new BanquetProgressDialog(BanquetOrderListActivity.this).show(model);
            }

            @Override
            public void onRelationshipClick(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel model;
                if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
                    model = mBanquetOrderListPefiodAdapter.getItem(position);
                } else {
                    model = mAdapter.getItem(position);
                }
                new RelationshipPicDialog(BanquetOrderListActivity.this).show(model);
            }

            @Override
            public void onMemoryRecordClick(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel model;
                if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
                    model = mBanquetOrderListPefiodAdapter.getItem(position);
                } else {
                    model = mAdapter.getItem(position);
                }
                // Builds a customer record from the booker fields of the order. Request code 156
                // falls into the default branch of onActivityResult, so returning from the memo
                // screen triggers no reload.
                Intent intent = new Intent(BanquetOrderListActivity.this, CustomerMemoActivity.class);
                CustomerMsgModel.CustomerModel customerModel = new CustomerMsgModel.CustomerModel();
                customerModel.setBookerGender(model.getBookerGender());
                customerModel.setPhone(model.getBookerTel());
                customerModel.setBookerName(model.getBookerName());
                customerModel.setId(model.getBookerID());
                intent.putExtra("customer_msg_model", customerModel);
                intent.putExtra("is_hide_phone", model.isHidePhone());//客户电话是否加密
                intent.putExtra("order_id", model.getId());
                startActivityForResult(intent, 156);
            }

            @Override
            public void onOperateLogClick(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel model;
                if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
                    model = mBanquetOrderListPefiodAdapter.getItem(position);
                } else {
                    model = mAdapter.getItem(position);
                }
                new BanquetOperateLogDialog(BanquetOrderListActivity.this).show(model);
            }

            @Override
            public void onReceiveClicked(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel model;
                if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
                    model = mBanquetOrderListPefiodAdapter.getItem(position);
                } else {
                    model = mAdapter.getItem(position);
                }
                jupToDetail(model);
            }

            @Override
            public void onDetailClicked(View view, int position) {
                BanquetOrderListResModel.BanquetOrderListModel model;
                if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
                    model = mBanquetOrderListPefiodAdapter.getItem(position);
                } else {
                    model = mAdapter.getItem(position);
                }
                // An unresolved row opens nothing.
                if (model != null) {
                    jupToDetail(model);
                }
            }

            @Override
            public void onFollowListClicked(View view, int position) {
                // Reloads the login user so the permission check below uses the latest cached
                // value.
                mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                BanquetOrderListResModel.BanquetOrderListModel model;
                if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
                    model = mBanquetOrderListPefiodAdapter.getItem(position);
                } else {
                    model = mAdapter.getItem(position);
                }
                // The follow list opens for group type 1 or 4, when the module permission flag
                // equals 1, or when isHavePersonPermission links the user to the order; otherwise
                // the tap does nothing. The view's tag is passed on as a string.
                if (model != null
                        && (mLoginUserBean.getGroupType() == 1
                        || mLoginUserBean.getGroupType() == 4
                        || (mLoginUserBean.getModulePermission().getPermitssAllowEditAdviceOfLeaders()) == 1
                        || isHavePersonPermission(model))) {
                    BanquetFollowListActivity.start(BanquetOrderListActivity.this, model.getId(), model.getOrderStatus(), model.getBookerName(), String.valueOf(view.getTag()));
                }
            }

            @Override
            public void onModifyClicked(View view, int position) {
                mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                BanquetOrderListResModel.BanquetOrderListModel model;
                if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
                    model = mBanquetOrderListPefiodAdapter.getItem(position);
                } else {
                    model = mAdapter.getItem(position);
                }
                // Status 2001 is handled apart from the permission rule: it opens the editor only
                // when getIsGroupOrder is 0, so a 2001 group order does nothing. Any other status
                // needs group type 1 or 4, or a personal link to the order.
                if (model != null
                        && model.getOrderStatus() == 2001) {
                    if (model.getIsGroupOrder() == 0) {
                        jumpToModify(model);
                    }
                } else if (model != null
                        && (mLoginUserBean.getGroupType() == 1
                        || mLoginUserBean.getGroupType() == 4
                        || isHavePersonPermission(model))) {
                    jumpToModify(model);
                }
            }

            @Override
            public void onEoOrderClicked(View view, int position) {
                mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
                BanquetOrderListResModel.BanquetOrderListModel model;
                if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
                    model = mBanquetOrderListPefiodAdapter.getItem(position);
                } else {
                    model = mAdapter.getItem(position);
                }
                // The EO screen receives only the order id and status.
                if (model != null) {
                    Intent intent = new Intent(BanquetOrderListActivity.this, BanquetEoOrderActivity.class);
                    intent.putExtra("banquet_order_id", model.getId());
                    intent.putExtra("banquet_order_status", model.getOrderStatus());
                    startActivity(intent);
                }
            }

            // Only the image URL is forwarded; shopID is not used.
            @Override
            public void openPic(String url, String shopID) {
                Intent intent = new Intent(BanquetOrderListActivity.this, BigPictureActivity.class);
                intent.putExtra("image_url", url);
                startActivity(intent);
            }
        };

        mAdapter.setOnItemButtonClickedListener(listener);
        mBanquetOrderListPefiodAdapter.setOnItemButtonClickedListener(listener);


        // Each tab carries its order list as its tag (see addMealTypeRadioButton), so switching
        // tabs swaps the shown list without a request.
        rgMealType.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = group.findViewById(checkedId);
            getBanquetOrderList((List<BanquetOrderListResModel.BanquetOrderListModel>) radioButton.getTag());
        });

        // Switching mode swaps the visible container, saves the choice in Config for the next
        // visit and reloads in the new mode. refreshData resets the page, so period mode starts
        // again from page 1.
        rgPeriodCalendar.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_calendar:
                    llCalendar.setVisibility(View.VISIBLE);
                    rlPeriod.setVisibility(View.GONE);
                    Config.getInstance().setBanquetOrderListStyle(1);
                    break;
                case R.id.rb_period:
                    llCalendar.setVisibility(View.GONE);
                    rlPeriod.setVisibility(View.VISIBLE);
                    Config.getInstance().setBanquetOrderListStyle(0);
                    break;
            }
            refreshData();
        });

        // Only records the flag; it takes effect on the next period request, for example after
        // search is tapped.
        rgDateType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_banquet_date:
                    mQueryDateTag = 0;
                    break;
                case R.id.rb_order_date:
                    mQueryDateTag = 1;
                    break;
                default:
                    break;
            }
        });

        // Endless scrolling for period mode. When the list can no longer scroll down and more
        // pages remain, the next page is requested. With a page count of 3, reaching the bottom
        // after pages 1 and 2 fetches page 3, and then it stops because mPageNo equals mPageCount.
        rvBanquetOrderListTwo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {
                    if (mPageNo < mPageCount) {
                        mPageNo++;
                        requestBanquetOrderList();
                    }
                }
            }
        });

        // Like rgDateType, this only stores the choice for the next period request.
        rgSearchType.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_search_booker:
                    mBookType = 0;
                    break;
                case R.id.rb_search_guest:
                    mBookType = 1;
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * Restarts from page 1 and reloads in the current mode. In period mode, onBanquetOrderList
     * clears the accumulated rows when that first page arrives.
     */
    public void refreshData() {
        mPageNo = 1;
        requestBanquetOrderList();
    }

    /**
     * Opens the order screen in modify mode with request code 139, which onActivityResult answers
     * with a reload. Status 2001 also sets is_create_business.
     */
    private void jumpToModify(BanquetOrderListResModel.BanquetOrderListModel model) {
        Intent intent = new Intent(BanquetOrderListActivity.this, BanquetOrderActivity.class);
        intent.putExtra("is_modify_banquet", true);
        intent.putExtra("banquet_order_status", model.getOrderStatus());
        intent.putExtra("banquet_order_id", model.getId());
        if (model.getOrderStatus() == 2001) {
            intent.putExtra("is_create_business", true);
        }
        startActivityForResult(intent, 139);
    }

    /**
     * Same screen and request code as jumpToModify, but flagged with is_detail_banquet instead.
     */
    private void jupToDetail(BanquetOrderListResModel.BanquetOrderListModel model) {
        Intent intent = new Intent(BanquetOrderListActivity.this, BanquetOrderActivity.class);
        intent.putExtra("is_detail_banquet", true);
        intent.putExtra("banquet_order_status", model.getOrderStatus());
        intent.putExtra("banquet_order_id", model.getId());
        startActivityForResult(intent, 139);
    }

    @OnClick({R.id.tv_left, R.id.tv_today, R.id.tv_year_and_month, R.id.ll_user_service, R.id.tv_search,
            R.id.ll_query_start_date, R.id.ll_query_end_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finishView();
                break;
            case R.id.tv_today:
                // Moves the calendar back to today; this branch itself sends no request.
                calendarView.refreshDate();
                calendarView.scrollToCurrent();
                break;
            case R.id.tv_year_and_month:
                // The picker opens on the current meal date; in calendar mode, onTimeSelect
                // applies the result.
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mMealDate));
                pvTime.show();
                break;
            case R.id.ll_user_service:
                // mUserList stays null until a non-empty staff list arrives, so a tap before that
                // retries the request instead of opening the popup.
                if (mUserList == null) {
                    requestStoreUserServiceList();
                } else if (mUserList.isEmpty()) {
                    showToast("未获取到接单人信息");
                } else {
                    showServiceUserPop();
                }
                break;
            case R.id.tv_search:
                // The text is read and trimmed only now, and then the list reloads from page 1.
                mSearchContent = etSearchContent.getText().toString().trim();
                refreshData();
                break;
            case R.id.ll_query_start_date:
                // mSelectDate tells onTimeSelect which end of the range the picked date belongs
                // to: 0 for the start, 1 for the end.
                mSelectDate = 0;
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mStartDate));
                pvTime.show();
                break;
            case R.id.ll_query_end_date:
                mSelectDate = 1;
                pvTime.setDate(TimeUtil.getCalendarByStrDate(mEndDate));
                pvTime.show();
                break;
        }
    }

    /**
     * Staff ids last chosen in the popup. A new selection is compared against this value, so an
     * unchanged choice triggers no reload.
     */
    private String mUserServiceIds = "";

    private void showServiceUserPop() {
        if (mUserPop == null) {
            // Built once with the list available at the first open. The listener always updates
            // the shown names, but it reloads only when the id string changes.
            mUserPop = new BusinessUserServicePopupWindow(this, mUserList, 0);
            mUserPop.setOnSelectFinishListener((names, ids) -> {
                tvPerson.setText(names);
                if (!ids.equals(mUserServiceIds)) {
                    mUserServiceIds = ids;
                    refreshData();
                }
            });
        }
        mUserPop.showAtLocation(llUserService.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Taps outside the range set in initCalendar are ignored.
     */
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * Records the selected day as mMealDate, updates the header and loads that day's orders. A
     * user tap also collapses the calendar with shrink; a selection made in code leaves it as it
     * is.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        mMealDate = calendar.toString();
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
        tvYearAndMonth.setText(String.format(getStringRes(R.string.caption_year_month), calendar.getYear(), calendar.getMonth()));
        requestBanquetOrderList();
        if (isClick) {
            calendarView.shrink();
        }
    }

    /**
     * In period mode the picked date only updates the start or end field and its label, and
     * nothing reloads until refreshData runs, for example through search. In calendar mode it
     * moves the calendar to the picked day. Calendar.MONTH is zero-based, so a picked March reads
     * 2 and is stored as 3, matching the one-based months calendarView uses.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
            if (mSelectDate == 0) {
                mStartDate = TimeUtil.getStringByDate(date);
                tvStartDate.setText(TimeUtil.getDateTextByFormatTransform(mStartDate, "yyyyMMdd", "yyyy年M月d日"));
            } else {
                mEndDate = TimeUtil.getStringByDate(date);
                tvEndDate.setText(TimeUtil.getDateTextByFormatTransform(mEndDate, "yyyyMMdd", "yyyy年M月d日"));
            }
        } else {
            // 日历
            Calendar calendarByDate = TimeUtil.getCalendarByDate(date);
            mMealDate = TimeUtil.getStringByDate(date);
            mYear = calendarByDate.get(Calendar.YEAR);
            mMonth = calendarByDate.get(Calendar.MONTH) + 1;
            mDay = calendarByDate.get(Calendar.DAY_OF_MONTH);
            tvYearAndMonth.setText(String.format(getStringRes(R.string.caption_year_month), mYear, mMonth));
            calendarView.scrollToCalendar(mYear, mMonth, mDay);
        }
    }

    /**
     * True when the login user's id equals the order's service user, follow user or receive user
     * id; any single match is enough.
     */
    private boolean isHavePersonPermission(BanquetOrderListResModel.BanquetOrderListModel banquetOrderListModel) {
        return banquetOrderListModel.getUserSeviceID() == mLoginUserBean.getId()
                || banquetOrderListModel.getOrderFollowUser() == mLoginUserBean.getId()
                || banquetOrderListModel.getOrderReceiveUser() == mLoginUserBean.getId();
    }

    /**
     * Shows the given list in the calendar adapter and shows the empty label when the list is null
     * or empty. The list comes from a tab's tag, or it is a fresh empty list when no orders came
     * back.
     */
    private void getBanquetOrderList(List<BanquetOrderListResModel.BanquetOrderListModel> tag) {
        mBanquetOrderList = tag;
        if (mBanquetOrderList == null || mBanquetOrderList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        mAdapter.setBanquetOrderList(mBanquetOrderList);
    }


    /**
     * Handles the responses of both modes. Which branch runs depends on the mode checked when the
     * response arrives, not on the mode at send time.
     */
    private final class GetBanquetOrderListObserver extends DefaultObserver<BanquetOrderListResModel> {

        /**
         * Snapshot of mMealDate taken when the request was built. A calendar response is dropped
         * if the user has picked another date since, so a slow reply for an old day cannot
         * overwrite the current one.
         */
        private final String mRequestMealDate = mMealDate;

        @Override
        public void onComplete() {
            super.onComplete();
        }

        /**
         * Clears the loading indicator and the login dialog before ErrorUtil handles the error.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            BanquetOrderListActivity.this.hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
            ErrorUtil.getInstance().handle(BanquetOrderListActivity.this, e);
        }

        @Override
        public void onNext(BanquetOrderListResModel banquetOrderListResModel) {
            List<BanquetOrderListResModel.BanquetOrderListModel> banquetOrderListModels =
                    banquetOrderListResModel.getData().getResModels();
            // A null list leaves both lists untouched; loading is still hidden below.
            if (banquetOrderListModels != null) {
                if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
                    //时间段
                    onBanquetOrderList(banquetOrderListModels, banquetOrderListResModel.getData().getPageInfo());
                } else if (mRequestMealDate.equals(mMealDate)) {
                    mBanquetOrderMap.clear();
                    for (BanquetOrderListResModel.BanquetOrderListModel banquetOrderListModel : banquetOrderListModels) {
                        // Stamps each order with the requested meal date as an int.
                        banquetOrderListModel.setBanquetDateReq(Integer.parseInt(mMealDate));
                        // An order counts as followed only when it has a recent follow date and at
                        // least one non-empty follow content entry. For entries empty, empty and
                        // then text, the loop stops at the text and sets the flag.
                        if (!TextUtils.isEmpty(banquetOrderListModel.getRecentlyFollowDateStr())
                                && banquetOrderListModel.getFollowContentList() != null) {
                            Iterator<String> iterator = banquetOrderListModel.getFollowContentList().iterator();
                            while (iterator.hasNext()) {
                                if (!TextUtils.isEmpty(iterator.next())) {
                                    banquetOrderListModel.setFollowed(true);
                                    break;
                                }
                            }
                        }
                        // Groups orders by meal-type label and creates each bucket on first use;
                        // initMealTypeRadioGroup later matches these labels against five caption
                        // strings.
                        String type = TimeUtil.getMealTimeTypeOld(banquetOrderListModel.getEatType());
                        List<BanquetOrderListResModel.BanquetOrderListModel> list = mBanquetOrderMap.get(type);
                        if (list == null) {
                            list = new ArrayList<>();
                            mBanquetOrderMap.put(type, list);
                        }
                        list.add(banquetOrderListModel);
                    }
                    // Tabs are rebuilt only for an accepted calendar response, which is always for
                    // the date still selected.
                    initMealTypeRadioGroup(banquetOrderListModels);
                }
            }
            // Runs after both branches and when the list is null, so the indicator never stays on
            // after a successful reply.
            BanquetOrderListActivity.this.hideLoading();
            LoginErrorUtil.getInstance().hideDialog();
        }
    }

    private final class GetStoreUserServiceListObserver extends DefaultObserver<GroupStoreUserServiceListModel> {

        @Override
        public void onNext(GroupStoreUserServiceListModel groupStoreUserServiceListModel) {
            hideLoading();
            // An empty current-shop list shows a toast and leaves mUserList as it was, so the
            // person filter keeps retrying the request while the list is still null.
            if (groupStoreUserServiceListModel.getData().getResModel() != null) {
                List<StoreUserServiceListModel.StoreUserServiceModel> userList = groupStoreUserServiceListModel.getData().getResModel().getCurrentShopUserList();
                if (userList.isEmpty()) {
                    showToast("未获取到接单人信息");
                } else {
                    mUserList = userList;
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // Hides the loading indicator before the error is reported.
            hideLoading();
            super.onError(t);
            ErrorUtil.getInstance().handle(BanquetOrderListActivity.this, t);
        }
    }


    /**
     * Every request sends isGetSelfOrderFlag 0 and statusFlag 5. Period mode adds page mPageNo
     * with 20 rows, the start and end dates, the keyword, the date-kind flag, the staff ids and
     * the book type; calendar mode sends only the meal date. Each date string is parsed as a
     * yyyyMMdd integer, so it must contain digits only.
     */
    private void requestBanquetOrderList() {
        showLoading();
        // A new use case per call; the field keeps only the latest one for onDestroy.
        mGetBanquetOrderListUseCase = App.getDingduoduoService().create(GetBanquetOrderListUseCase.class);
        GetBanquetOrderListUseCase.Params.Builder builder = new GetBanquetOrderListUseCase.Params.Builder();
        builder.isGetSelfOrderFlag(0).statusFlag(5);
        if (rgPeriodCalendar.getCheckedRadioButtonId() == R.id.rb_period) {
            builder.pageNo(mPageNo)
                    .pageSize(20)
                    .startDate(Integer.parseInt(mStartDate))
                    .endDate(Integer.parseInt(mEndDate))
                    .key(mSearchContent)
                    .queryDateFlag(mQueryDateTag)
                    .userSeviceID(mUserServiceIds)
                    .bookType(mBookType)
                    .build();
        } else {
            builder.mealDate(Integer.parseInt(mMealDate));
        }
        GetBanquetOrderListUseCase.Params params = builder.build();
        // The observer is created here, so it captures mMealDate as it was for this request.
        mGetBanquetOrderListUseCase.execute(new GetBanquetOrderListObserver(), params);
    }

    /**
     * Loads the staff of the current shop for the person filter; the observer stores the list only
     * when it is non-empty.
     */
    public void requestStoreUserServiceList() {
        mGetGroupStoreUserServiceListUseCase = App.getDingduoduoService().create(GetGroupStoreUserServiceListUseCase.class);
        GetGroupStoreUserServiceListUseCase.Params params = new GetGroupStoreUserServiceListUseCase.Params.Builder()
                .build();
        mGetGroupStoreUserServiceListUseCase.execute(new BanquetOrderListActivity.GetStoreUserServiceListObserver(), params);
        showLoading();
    }

    /**
     * Merges one period page into the accumulated list. For example, page 1 with 20 rows and then
     * page 2 with 5 rows leaves 25 rows, and refreshData starting again at page 1 clears them
     * first.
     */
    private void onBanquetOrderList(List<BanquetOrderListResModel.BanquetOrderListModel> banquetOrderListModels,
                                    PageInfo pageInfo) {
        if (mPageNo == 1) {
            mBanquetOrderListPefiod.clear();
        }
        // The page count is refreshed from every response, so the scroll listener always compares
        // against the latest total.
        mPageCount = pageInfo.getPageCount();
        if (banquetOrderListModels != null) {
            mBanquetOrderListPefiod.addAll(banquetOrderListModels);
        }
        if (mBanquetOrderListPefiod == null || mBanquetOrderListPefiod.size() == 0) {
            tvEmptyTwo.setVisibility(View.VISIBLE);
        } else {
            tvEmptyTwo.setVisibility(View.GONE);
        }
        mBanquetOrderListPefiodAdapter.setBanquetOrderList(mBanquetOrderListPefiod);
    }


    /**
     * 初始化餐中类型
     */
    private void initMealTypeRadioGroup(List<BanquetOrderListResModel.BanquetOrderListModel> banquetOrderListModels) {
        // With no orders at all, the tab bar and its divider are hidden and an empty list is
        // shown.
        if (mBanquetOrderMap.isEmpty()) {
            rgMealType.setVisibility(View.GONE);
            vLineMealType.setVisibility(View.GONE);
            getBanquetOrderList(new ArrayList<>());
        } else {
            rgMealType.setVisibility(View.VISIBLE);
            vLineMealType.setVisibility(View.VISIBLE);
            // Tabs are rebuilt from scratch for each response. The All tab takes the full response
            // list and is checked, which fires the rgMealType listener and shows that full list.
            rgMealType.removeAllViews();
            String allOrderString = getResources().getString(R.string.caption_order_all);
            addMealTypeRadioButton(allOrderString, banquetOrderListModels);
            ((RadioButton) rgMealType.getChildAt(0)).setChecked(true);

            // The remaining tabs follow a fixed order (all day, breakfast, lunch, dinner, supper)
            // and appear only for non-empty buckets. A bucket whose label matches none of these
            // five gets no tab and is visible only under All.
            String allDayString = App.getContext().getResources().getString(R.string.caption_order_all_day);
            List<BanquetOrderListResModel.BanquetOrderListModel> allDayOrderList = mBanquetOrderMap.get(allDayString);
            if (allDayOrderList != null && allDayOrderList.size() > 0) {
                addMealTypeRadioButton(allDayString, allDayOrderList);
            }

            String breakfastString = App.getContext().getResources().getString(R.string.caption_order_breakfast);
            List<BanquetOrderListResModel.BanquetOrderListModel> breakfastOrderList = mBanquetOrderMap.get(breakfastString);
            if (breakfastOrderList != null && breakfastOrderList.size() > 0) {
                addMealTypeRadioButton(breakfastString, breakfastOrderList);
            }

            String lunchString = App.getContext().getResources().getString(R.string.caption_order_lunch);
            List<BanquetOrderListResModel.BanquetOrderListModel> lunchOrderList = mBanquetOrderMap.get(lunchString);
            if (lunchOrderList != null && lunchOrderList.size() > 0) {
                addMealTypeRadioButton(lunchString, lunchOrderList);
            }

            String dinnerString = App.getContext().getResources().getString(R.string.caption_order_dinner);
            List<BanquetOrderListResModel.BanquetOrderListModel> dinnerOrderList = mBanquetOrderMap.get(dinnerString);
            if (dinnerOrderList != null && dinnerOrderList.size() > 0) {
                addMealTypeRadioButton(dinnerString, dinnerOrderList);
            }

            String supperString = App.getContext().getResources().getString(R.string.caption_order_supper);
            List<BanquetOrderListResModel.BanquetOrderListModel> supperOrderList = mBanquetOrderMap.get(supperString);
            if (supperOrderList != null && supperOrderList.size() > 0) {
                addMealTypeRadioButton(supperString, supperOrderList);
            }
        }
    }

    /**
     * The tab is styled as plain text. An empty StateListDrawable hides the radio circle, the
     * color selector marks the checked tab, and the tag carries the list that the rgMealType
     * listener shows.
     */
    private void addMealTypeRadioButton(String mealTitle, List<BanquetOrderListResModel.BanquetOrderListModel> list) {
        RadioButton radioButton = new RadioButton(this);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.rightMargin = (int) getResources().getDimension(R.dimen.margin_18);
        radioButton.setLayoutParams(lp);
        radioButton.setGravity(Gravity.CENTER_VERTICAL);
        radioButton.setText(mealTitle);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_14));
        radioButton.setTextColor(getResources().getColorStateList(R.color.selector_tab_text_accent_dark));
        radioButton.setButtonDrawable(new StateListDrawable());
        radioButton.setBackground(null);
        radioButton.setTag(list);
        rgMealType.addView(radioButton);
    }

    /**
     * Code 139 (the order screen opened by jumpToModify and jupToDetail) and code 140 both set
     * RESULT_OK for this screen's caller and reload; other codes, such as 156, do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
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

    /**
     * Reloads when a change push carries a non-zero order date whose decimal string equals
     * mMealDate. The match uses the calendar date even while period mode is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaceOrderChangePush changePush) {
        if (changePush.getMqData().getOrderDate() != 0
                && String.valueOf(changePush.getMqData().getOrderDate()).equals(mMealDate)) {
            refreshData();
        }
    }

    /**
     * Same date match as the change push, but without the zero check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BanquetCancelPush changePush) {
        if (String.valueOf(changePush.getMqData().getOrderDate()).equals(mMealDate)) {
            refreshData();
        }
    }

    /**
     * Stops push delivery and disposes the most recent use case of each kind.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        if (mGetBanquetOrderListUseCase != null) {
            mGetBanquetOrderListUseCase.dispose();
        }
        if (mGetGroupStoreUserServiceListUseCase != null) {
            mGetGroupStoreUserServiceListUseCase.dispose();
        }
    }

}
