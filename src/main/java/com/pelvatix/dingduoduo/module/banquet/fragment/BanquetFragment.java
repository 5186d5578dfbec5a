/*
 * Runs the banquet home screen: a shop header, a month/week calendar with per-day table counts and
 * coloured special days, a one-line daily summary, a grid of permission-gated action buttons and a
 * short follow-up list. onViewCreated creates the presenter and then calls initStateAndData, which
 * builds the views, reads cached shop and user data to decide what is visible, and asks the
 * presenter for the summary and the follow list. The presenter answers through the
 * BanquetFragmentView callbacks, which fill the calendar, the captions and the badge counts. The
 * selected date lives in mDate, mYear, mMonth, mDay, mStartDate, mEndDate and mSelectCalendar;
 * calendar selection and the date picker write them, and every request and navigation intent reads
 * them.
 */
package com.pelvatix.dingduoduo.module.banquet.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.AuspiciousDayAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarSummaryModel;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.GradeModel;
import com.haibin.calendarview.SpecialDayColorModel;
import com.pelvatix.data.model.banquet.TableBoardSelection;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.login.ShopUserModel;
import com.pelvatix.data.model.manage.MergeBanquetOrderSummaryAndCalendarGoodDaysModel;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.place.BanquetFollowPlanListResModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.data.model.place.BanquetOrderSummaryModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.ScreenUtil;
import com.pelvatix.dingduoduo.base.ui.util.StatusBarUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetDataActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetFollowPlanListActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetHomeOrderListActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetOrderActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.BanquetOrderListActivity;
import com.pelvatix.dingduoduo.module.banquet.activity.GroupBusinessActivity;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetButtonsAdapter;
import com.pelvatix.dingduoduo.module.banquet.adapter.BanquetHomeFollowRecyAdapter;
import com.pelvatix.dingduoduo.module.banquet.presenter.BanquetFragmentPresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetFragmentView;
import com.pelvatix.dingduoduo.module.login.ShopListActivity;
import com.pelvatix.dingduoduo.module.mine.activity.PersonalMsgActivity;
import com.pelvatix.dingduoduo.module.rank.activity.DashboardActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.SpUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BanquetFragment extends BaseFragment implements HasPresenter<BanquetFragmentPresenter>, BanquetFragmentView, CalendarView.OnCalendarSelectListener, TimePickerView.OnTimeSelectListener {

    @BindView(R.id.iv_avator)
    ImageView ivAvator;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.tv_year_month_day)
    TextView tvYearMonthDay;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_day_summary)
    TextView tvDaySummary;
    @BindView(R.id.tv_new_business)
    TextView tvNewBusiness;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.tv_to_follow)
    TextView tvToFollow;
    @BindView(R.id.tv_business_point)
    View tvBusinessPoint;
    @BindView(R.id.tv_to_ready)
    TextView tvToReady;
    @BindView(R.id.tv_to_sign)
    TextView tvToSign;
    @BindView(R.id.rv_banquet_buttons)
    RecyclerView rvBanquetButtons;
    @BindView(R.id.view_occupy)
    View viewOccupy;
    @BindView(R.id.rl_shop_msg)
    RelativeLayout llShopMsg;
    @BindView(R.id.cld_layout)
    CalendarLayout cldLayout;
    @BindView(R.id.rv_follow_plan_list)
    RecyclerView rvFollowPlanList;
    @BindView(R.id.rv_auspicious_day)
    RecyclerView mAuspiciousDayRv;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * Kept so onDestroyView can release the bindings, after which the bound view fields are
     * cleared.
     */
    Unbinder unbinder;

    /**
     * 开始时间
     */
    private int mStartDate;
    /**
     * 结束时间
     */
    private int mEndDate;

    /**
     * Selected day as a string, from Calendar.toString on selection or from TimeUtil in
     * onTimeSelect, where today's fallback uses the yyyyMMdd pattern; the booking flow and
     * jumpBanquetOrder pass it to Integer.parseInt, so a non-numeric value would throw
     * NumberFormatException there.
     */
    private String mDate;
    /**
     * 选中的年、月、日
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * 当前选中的日历数据
     */
    private Calendar mSelectCalendar;

    /**
     * Cached front model read in initShopMsgAndSetting; only its shop name is used by this
     * fragment.
     */
    private FrontModel mFrontModel;
    /**
     * Date picker built once in initTimePicker and shown from the year-month caption; its choice
     * arrives in onTimeSelect.
     */
    private TimePickerView pvTimeBook;

    /**
     * Logged-in user whose module permission flags decide which action buttons and captions are
     * visible; refreshAvator reloads it from the cache.
     */
    private PersonalMsgModel.LoginUserBean mLoginUserBean;

    /**
     * Adapter for the two-column action grid; visibility of each action and every badge count go
     * through it, and hasButton gates which counts are requested or updated.
     */
    private BanquetButtonsAdapter mBanquetButtonsAdapter;
    /**
     * Follow plan list adapter; getBanquetFollowList hands it at most five orders.
     */
    private BanquetHomeFollowRecyAdapter mAdapter;
    /**
     * Created in onViewCreated before any request; refreshData still checks it for null because it
     * is public and can be reached before the view exists.
     */
    private BanquetFragmentPresenter mPresenter;
    /**
     * Set by calculateCalendarHeight; when false, the shrink listener swaps the shop header and
     * the status bar placeholder on each expand or collapse.
     */
    private boolean mCanCalendarShowAll = true;

    /**
     * Used only to post the delayed token refresh in requestNetworkError.
     */
    private Handler mDelayHandler = new DelayHandler(this);

    /**
     * No arguments are placed in a bundle, so all state comes from caches and presenter responses.
     */
    public static BanquetFragment newInstance() {
        return new BanquetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet, container, false);
        // Binding must happen here, before onViewCreated runs initView, since every init step
        // reads the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Makes the status bar translucent over this fragment; initCalendarSummary later sizes a
        // placeholder view to fill that space.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initStateAndData, because initShopMsgAndSetting already
        // calls count requests on it and initStateAndData requests the summary right after.
        initPresenter();
        initStateAndData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; views are rebuilt by the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Jumps back to today when the selected month is earlier than the current month, or when
        // it is the current month, the selected day is earlier than today, and the hour-minute
        // value from TimeUtil is above 410. A selected year earlier than the current year also
        // jumps back, and a later year never does.
        if (mYear < TimeUtil.getRealNowTimeYear() || (mYear == TimeUtil.getRealNowTimeYear() &&
                (mMonth < TimeUtil.getRealNowTimeMonth() || (mMonth == TimeUtil.getRealNowTimeMonth() &&
                mDay < TimeUtil.getRealNowTimeDay() && TimeUtil.getRealNowTimeHourMinute() > 410)))) {
            // toToday does nothing when calendarView is not bound.
            toToday();
        }
    }

    /**
     * Setting the view connects presenter callbacks such as getShopOrderSummary back to this
     * fragment.
     */
    private void initPresenter() {
        mPresenter = new BanquetFragmentPresenter();
        mPresenter.setView(this);
    }

    private void initView() {
        // Order matters: initRecyclerView must create mAdapter before initListener in
        // initShopMsgAndSetting attaches its click listener, and initBanquetRecyclerView must
        // create mBanquetButtonsAdapter before any permission code toggles buttons.
        initMessageNum();
        initRecyclerView();
        initCalendarSummary();
        // The margin passed works out to 235 dp.
        calculateCalendarHeight(351 - 116);
        initCalendar();
        initTimePicker();
        initBanquetRecyclerView();
        initAuspiciousDay();
    }

    /**
     * Builds the two-column action grid, wires one click listener that dispatches on the clicked
     * action, and loads all twelve actions before permission code hides some of them.
     */
    private void initBanquetRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rvBanquetButtons.setLayoutManager(manager);
        mBanquetButtonsAdapter = new BanquetButtonsAdapter(R.layout.item_banquet_buttons);
        mBanquetButtonsAdapter.bindToRecyclerView(rvBanquetButtons);
        mBanquetButtonsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,
                                    View view, int position) {
                // Items of this adapter are BanquetActions values, so the cast picks the case
                // below; most branches forward the selected date.
                BanquetButtonsAdapter.BanquetActions banquetAction = (BanquetButtonsAdapter.BanquetActions) adapter.getItem(position);
                switch (banquetAction) {
                    case TYPE_BOOKING:
                        // Booking reuses the stored table board selection when one exists,
                        // otherwise creates one with meal time type 2 and the selected date and
                        // stores it, then opens BanquetDataActivity in booking mode.
                        TableBoardSelection tableBoardSelection = Config.getInstance().getTableBoardSelection(true);
                        if (tableBoardSelection == null) {
                            tableBoardSelection = new TableBoardSelection();
                            tableBoardSelection.setMealTimeTypeID(2);
                            tableBoardSelection.setMealDate(Integer.parseInt(mDate));
                            Config.getInstance().setTableBoardSelection(tableBoardSelection, true);
                        } else {
                            // For an existing selection only the meal date is set here; its meal
                            // time type is kept and it is not passed back to
                            // setTableBoardSelection.
                            tableBoardSelection.setMealDate(Integer.parseInt(mDate));
                        }
                        BanquetDataActivity.start(BanquetFragment.this, true);
                        break;
                    case TYPE_QUERY:
                        // Status 0 with from 0 opens BanquetOrderListActivity rather than the home
                        // list, as jumpBanquetOrderQuery picks by from.
                        jumpBanquetOrderQuery(0, 0);
                        break;
                    case TYPE_RECEIVE_BUSINESS:
                        Intent intent = new Intent(getActivity(), GroupBusinessActivity.class);
                        intent.putExtra("meal_date", mDate);
                        // Started from the host activity with request code 141, so the result is
                        // delivered to the activity first.
                        getActivity().startActivityForResult(intent, 141);
                        break;
                    case TYPE_BOARD:
                        BanquetDataActivity.start(BanquetFragment.this, false);
                        break;
                    case TYPE_GROUP_VISIT:
                        // The second argument selects the group business mode (1, 2 or 3 across
                        // these three cases); the visit and check modes use request code 141 and
                        // the predict mode passes -1.
                        GroupBusinessActivity.start(getActivity(), 1, 141);
                        break;
                    case TYPE_GROUP_ABOUT:
                        GroupBusinessActivity.start(getActivity(), 2, -1);
                        break;
                    case TYPE_GROUP_CHECK:
                        GroupBusinessActivity.start(getActivity(), 3, 141);
                        break;
                    case TYPE_RESOURCE_CHECK:
                        // The four audit actions share one list screen and differ only in the from
                        // value: 1, 2, 3 or 5.
                        goToBanquetOrderCheck(1);
                        break;
                    case TYPE_SALE_CHECK:
                        goToBanquetOrderCheck(2);
                        break;
                    case TYPE_SHOP_CHECK:
                        goToBanquetOrderCheck(3);
                        break;
                    case TYPE_BUSINESS_CANCEL_CHECK:
                        goToBanquetOrderCheck(5);
                        break;
                    case TYPE_DASHBOARD:
                        Intent intent2 = new Intent(getContext(), DashboardActivity.class);
                        // Opens the dashboard with tab position 1 preselected.
                        intent2.putExtra("dashboard_tab_selected_position", 1);
                        startActivity(intent2);
                        break;
                }
            }
        });
        rvBanquetButtons.setAdapter(mBanquetButtonsAdapter);

        // Insertion order here is the order of the grid; visibility is applied afterwards per
        // action.
        List<BanquetButtonsAdapter.BanquetActions> list = new ArrayList<>();
        list.add(BanquetButtonsAdapter.BanquetActions.TYPE_BOOKING);
        list.add(BanquetButtonsAdapter.BanquetActions.TYPE_QUERY);
        list.add(BanquetButtonsAdapter.BanquetActions.TYPE_RECEIVE_BUSINESS);
        list.add(BanquetButtonsAdapter.BanquetActions.TYPE_BOARD);
        list.add(BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_VISIT);
        list.add(BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_ABOUT);
        list.add(BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_CHECK);
        list.add(BanquetButtonsAdapter.BanquetActions.TYPE_RESOURCE_CHECK);
        list.add(BanquetButtonsAdapter.BanquetActions.TYPE_SALE_CHECK);
        list.add(BanquetButtonsAdapter.BanquetActions.TYPE_SHOP_CHECK);
        list.add(BanquetButtonsAdapter.BanquetActions.TYPE_BUSINESS_CANCEL_CHECK);
        list.add(BanquetButtonsAdapter.BanquetActions.TYPE_DASHBOARD);

        mBanquetButtonsAdapter.setAllData(list);
        // The query action is forced visible because no permission check covers it.
        mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_QUERY,
                true);
    }

    /**
     * Opens the home order list with the selected date and an audit type in "from"; unlike
     * jumpBanquetOrderQuery with from 1, it puts no banquet_order_status extra.
     */
    private void goToBanquetOrderCheck(int from) {
        Intent intent = new Intent(getActivity(), BanquetHomeOrderListActivity.class);
        intent.putExtra("meal_date", mDate);
        intent.putExtra("from", from);
        getActivity().startActivityForResult(intent, 141);
    }

    /**
     * Shows the cached unread count as a badge: counts below 1 hide it, 1 to 99 show the number,
     * anything above shows a capped text, so 0 hides, 42 shows "42" and 150 shows "99+"; it is
     * public and null-checks the view, so it can be called from outside at any time.
     */
    public void initMessageNum() {
        if (tvMessageNum != null) {
            int num = DataCacheUtil.getInstance().getMessageNum();
            if (num < 1) {
                tvMessageNum.setVisibility(View.GONE);
            } else {
                if (num > 99) {
                    tvMessageNum.setVisibility(View.VISIBLE);
                    tvMessageNum.setText("99+");
                } else {
                    tvMessageNum.setVisibility(View.VISIBLE);
                    tvMessageNum.setText(num + "");
                }
            }
        }
    }

    /**
     * Sets up the vertical follow list; nested scrolling is off so the list moves with the
     * enclosing scroll view instead of scrolling on its own.
     */
    private void initRecyclerView() {
        if (rvFollowPlanList != null) {
            mAdapter = new BanquetHomeFollowRecyAdapter(getContext());
            rvFollowPlanList.setAdapter(mAdapter);
            rvFollowPlanList.setHasFixedSize(true);
            rvFollowPlanList.setNestedScrollingEnabled(false);
            rvFollowPlanList.setItemAnimator(new DefaultItemAnimator());
            rvFollowPlanList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
    }

    /**
     * Sizes the placeholder view to the status bar height so content starts below the translucent
     * status bar set in onCreateView.
     */
    private void initCalendarSummary() {
        if (viewOccupy != null) {
            ViewGroup.LayoutParams params = viewOccupy.getLayoutParams();
            params.height = StatusBarUtil.getStatusBarHeight(App.getContext());
            viewOccupy.setLayoutParams(params);
        }
    }

    /**
     * Compares the screen height minus the margin, both in pixels, with 423 dp in pixels; for
     * example with density 3, a 2000 px screen and a margin of 705 px, 1295 is not below 1269, so
     * the full calendar stays allowed.
     */
    private void calculateCalendarHeight(float margin) {
        if (ScreenUtil.getScreenHeight(App.getContext()) - ViewUtil.dpToPx(margin) < 423 * getResources().getDisplayMetrics().density) {
            mCanCalendarShowAll = false;
        } else {
            mCanCalendarShowAll = true;
        }
    }

    /**
     * Restricts the calendar to today through the end of the same month two years later, seeds the
     * selection state from the calendar's current day, and installs the select and shrink
     * listeners.
     */
    private void initCalendar() {
        if (calendarView != null) {
            //可选范围：从今天起到两年后的同月月底
            calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(),
                    calendarView.getCurDay(), calendarView.getCurYear() + 2, calendarView.getCurMonth(),
                    TimeUtil.getMonthLastDay(calendarView.getCurYear() + 2, calendarView.getCurMonth()));
            // Days before today cannot be selected, matching the lower bound of the range.
            calendarView.setBeforeTodayCanUse(false);

            calendarView.setIsOpenTableSummary(true);
            calendarView.setIsCanSlide(true);
            mYear = calendarView.getCurYear();
            mMonth = calendarView.getCurMonth();
            mDay = calendarView.getCurDay();
            // The summary request range is derived from the selected year and month by TimeUtil,
            // and is recomputed whenever the selection changes.
            mStartDate = TimeUtil.getSystemSummaryStartDate(mYear, mMonth);
            mEndDate = TimeUtil.getSummaryEndDate(mYear, mMonth);
            // The year comes from TimeUtil while month and day come from the calendar; the
            // selected calendar is read back afterwards so mDate matches what the view actually
            // selected.
            calendarView.scrollToCalendar(TimeUtil.getRealNowTimeYear(),
                    mMonth, mDay);
            mSelectCalendar = calendarView.getSelectedCalendar();
            mDate = mSelectCalendar.toString();
            // Registered after the initial scroll, so that scroll does not reach onCalendarSelect
            // here.
            calendarView.setOnCalendarSelectListener(this);
            // Every expand or collapse re-requests the summary after 300 ms; the lambda reads
            // mDate, mStartDate and mEndDate when it runs, so a selection made during the delay is
            // used.
            calendarView.setOnShrinkListener((isShrink) -> {
                calendarView.postDelayed(() -> mPresenter.requestShopOrderSummary(mDate, mStartDate, mEndDate), 300);
                // On tall screens the header and placeholder stay as they are; only short screens
                // swap them with the calendar state.
                if (!mCanCalendarShowAll) {
                    if (isShrink) {
                        llShopMsg.setVisibility(View.VISIBLE);
                        viewOccupy.setVisibility(View.GONE);
                    } else {
                        llShopMsg.setVisibility(View.GONE);
                        viewOccupy.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Builds a year-month-day picker limited to now through a maximum date two years ahead.
     */
    private void initTimePicker() {
        java.util.Calendar maxDate = TimeUtil.getSystemRealNowTimeCalendar();
        // java.util.Calendar months count from 0, hence the month minus 1 for TimeUtil's month
        // value; the day comes from TimeUtil.getDaySumByYearMonth.
        maxDate.set(TimeUtil.getRealNowTimeYear() + 2, TimeUtil.getRealNowTimeMonth() - 1,
                TimeUtil.getDaySumByYearMonth(TimeUtil.getRealNowTimeYear() + 2,
                        TimeUtil.getRealNowTimeMonth() - 1, TimeUtil.getRealNowTimeDay()));
        // The type array enables year, month and day only, so hours, minutes and seconds are never
        // picked.
        pvTimeBook = new TimePickerView.Builder(getActivity(), this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("\u5e74", "\u6708", "\u65e5",
                        "", "", "").isCenterLabel(false).setSubCalSize(15).setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getSystemRealNowTimeCalendar())
                .setRangDate(TimeUtil.getSystemRealNowTimeCalendar(), maxDate).setDecorView(null)
                .build();
    }

    /**
     * Builds views and permissions first, then asks for the selected day's summary and the follow
     * list; both requests use the date state initCalendar just set.
     */
    private void initStateAndData() {
        initShopMsgAndSetting();
        mPresenter.requestShopOrderSummary(mDate, mStartDate, mEndDate);
        mPresenter.requestBanquetFollowList();
    }

    /**
     * 初始化门店信息与功能权限
     */
    public void initShopMsgAndSetting() {
        // initView runs on every call; if the front model or user is missing the method returns
        // here, leaving button visibility as initBanquetRecyclerView set it and skipping
        // initListener, so the today button and follow list clicks stay unwired.
        initView();
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (mFrontModel == null || mLoginUserBean == null) {
            return;
        }
        String mShopName = mFrontModel.getShopName();
        if (tvShopName != null) {
            // The caption shows the selected year and month, which onCalendarSelect keeps updated
            // later.
            tvYearMonthDay.setText(String.format(getStringRes(R.string.caption_year_month), mYear, mMonth));
            // Names longer than 12 characters are cut to their first 12 followed by one appended
            // character; for a 15-character name, characters 13 to 15 are dropped.
            tvShopName.setText(TextUtils.isEmpty(mShopName) ? "" : mShopName.length() > 12 ? mShopName.substring(0, 12) + "\u2026" : mShopName);
            // The avatar is circle-cropped and falls back to a default drawable when loading
            // fails.
            Glide.with(getContext()).load(mLoginUserBean.getHeadImgPath()).apply(new RequestOptions().dontAnimate()
                    .circleCrop()
                    .error(R.drawable.ic_order_default_avator)).into(ivAvator);

            Glide.with(getContext()).load(mLoginUserBean.getAppHeadImgPath()).apply(new RequestOptions().dontAnimate()
                    .placeholder(R.drawable.bg_order_header)
                    .error(R.drawable.bg_order_header)).into(ivBackground);
            //新增预约宴会
            if (mLoginUserBean.getModulePermission().getPermissUnableCreateBanquetOrder() == 1) {
                // A flag of 1 here means creation is not allowed, so both the grid action and the
                // header caption are hidden.
                mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_BOOKING, false);
                tvNewBusiness.setVisibility(View.GONE);
            } else {
                mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_BOOKING, true);
                tvNewBusiness.setVisibility(View.VISIBLE);
            }
            //接收业务
            if (mLoginUserBean.getModulePermission().getPermissReceiveBusinessOrder() == 1) {
                // The pending group business count is only requested when its button is shown,
                // matching the hasButton check in refreshData.
                mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_RECEIVE_BUSINESS, true);
                mPresenter.requestGroupBusinessNumber();
            } else {
                mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_RECEIVE_BUSINESS, false);
            }
            // Registered only after the cache check passed, so the listeners are attached once per
            // successful call.
            initListener();
            initBanquetPermission();
            initBanquetGroupPermission();
            //资源审核
            if (mLoginUserBean.getModulePermission().getPermitssAllowResourceCheck() == 1) {
                // The resource check count is requested only when the button is visible.
                mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_RESOURCE_CHECK, true);
                mPresenter.requestResourceCheckNumber();
            } else {
                mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_RESOURCE_CHECK, false);
            }

            // Sale, shop and cancel audit buttons follow their flags directly; their counts arrive
            // later through getBanquetFollowList, gated by hasButton.
            mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_SALE_CHECK,
                    mLoginUserBean.getModulePermission().getPermitssAllowSaleCheck() == 1);
            mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_SHOP_CHECK,
                    mLoginUserBean.getModulePermission().getPermitssAllowShopCheck() == 1);
            mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_BUSINESS_CANCEL_CHECK,
                    mLoginUserBean.getModulePermission().getPermitssAllowBusinessCancelCheck() == 1);
            // Either dashboard permission is enough to show the dashboard action.
            boolean permission = mLoginUserBean.getModulePermission().getPermitssBanquetDashboard() == 1 ||
                    mLoginUserBean.getModulePermission().getPermitssSalerBanquetDashboard() == 1;
            mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_DASHBOARD, permission);
        }
    }

    /**
     * Group actions depend on the current group user from Config, not on the logged-in user; when
     * the group permission object is null, all three group actions are hidden.
     */
    private void initBanquetGroupPermission() {
        ShopUserModel.GroupModulePermission groupModulePermission = Config.getInstance().getCurrentGroupUser()
                .getGroupModulePermission();
        if (groupModulePermission != null) {
            int permissGroupFeastVisit = groupModulePermission.getPermissGroupFeastVisit();
            int permissGroupFeastPredict = groupModulePermission.getPermissGroupFeastPredict();
            int permissGroupFeastCheck = groupModulePermission.getPermissGroupFeastCheck();
            mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_VISIT,
                    permissGroupFeastVisit == 1);
            mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_ABOUT,
                    permissGroupFeastPredict == 1);
            mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_CHECK,
                    permissGroupFeastCheck == 1);
        } else {
            mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_VISIT,
                    false);
            mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_ABOUT,
                    false);
            mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_CHECK,
                    false);
        }
    }

    /**
     * The board action is shown only when the shop feast board flag is 1.
     */
    private void initBanquetPermission() {
        boolean banquetBoard = mLoginUserBean.getModulePermission().getPermissShopFeastBoard() == 1;

        mBanquetButtonsAdapter.setVisibleOrGone(BanquetButtonsAdapter.BanquetActions.TYPE_BOARD,
                banquetBoard);
    }

    /**
     * Hands the error to LoginErrorUtil; when its dialog button is pressed it marks a retry,
     * refreshes without a loading indicator, and 500 ms later asks ErrorUtil to refresh the auth
     * token.
     */
    @Override
    public void requestNetworkError(Throwable throwable) {
        LoginErrorUtil.getInstance().handle(getContext(), throwable, (dialog, which) -> {
            LoginErrorUtil.getInstance().setRetrying();
            refreshData(false);
            mDelayHandler.postDelayed(() -> {
                ErrorUtil.getInstance().refreshAuthToken();
            }, 500);
        });
    }

    /**
     * Re-reads the good-day display preference, then refreshes every data section with a loading
     * indicator.
     */
    public void refreshData() {
        if (mAuspiciousDayRv != null) {
            initAuspiciousDay();
        }
        refreshData(true);
    }

    /**
     * Visibility of the good-day legend comes from the "is_show_good_day" preference, defaulting
     * to hidden.
     */
    private void initAuspiciousDay() {
        if (SpUtil.getBoolean("is_show_good_day", false)) {
            mAuspiciousDayRv.setVisibility(View.VISIBLE);
        } else {
            mAuspiciousDayRv.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshData(boolean needLoading) {
        //刷新当前月信息
        if (mPresenter != null) {
            // Count requests below depend on which buttons the adapter holds, so a refresh after a
            // permission change follows the current buttons.
            mPresenter.requestShopOrderSummary(mDate, mStartDate, mEndDate, needLoading);
            mPresenter.requestBanquetFollowList();
            if (mBanquetButtonsAdapter.hasButton(BanquetButtonsAdapter.BanquetActions.TYPE_RECEIVE_BUSINESS)) {
                mPresenter.requestGroupBusinessNumber();
            }
            if (mBanquetButtonsAdapter.hasButton(BanquetButtonsAdapter.BanquetActions.TYPE_RESOURCE_CHECK)) {
                mPresenter.requestResourceCheckNumber();
            }
        }
    }

    /**
     * The dot is hidden again when the business caption is clicked in onViewClicked.
     */
    @Override
    public void showBusinessPoint() {
        tvBusinessPoint.setVisibility(View.VISIBLE);
    }

    /**
     * Forwards the pending group business count to the button badge.
     */
    @Override
    public void onGroupBusinessNumber(int count) {
        mBanquetButtonsAdapter.updateGroupBusinessCount(count);
    }

    /**
     * Forwards the resource check count to the button badge.
     */
    @Override
    public void onResourceCheckNumber(int count) {
        mBanquetButtonsAdapter.updateResourceCount(count);
    }

    /**
     * Applies the meal-period flags to the calendar before recomputing item height.
     */
    @Override
    public void getMealTimeType(boolean isHaveBreakfast, boolean isLunch, boolean isDinner, boolean IsSupper) {
        //设置三餐类型
        calendarView.setIsHaveBreakfast(false);
        calendarView.setIsHaveLunch(isLunch);
        calendarView.setIsHaveDinner(isDinner);
        calendarView.setIsHaveSupper(false);

        // Runs after all four flags are set, so the height is computed from the final values.
        calendarView.initCalendarItemHeight();
    }

    /**
     * Updates the daily summary line and shares the meal-time list through the cached front model;
     * mealDate is not used by showStatisticalData.
     */
    @Override
    public void getShopOrderSummary(BanquetOrderSummaryModel.BanquetOrderSummary banquetOrderSummary, String mealDate) {
        //显示统计信息
        showStatisticalData(banquetOrderSummary, mealDate);
        // When the shared front model is cached, its meal-time list is overwritten with the
        // latest response.
        FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
        if (frontModel != null) {
            frontModel.setMealTimeSummaryList(banquetOrderSummary.getMealTimeSummary());
        }
    }

    /**
     * Turns the booked table counts into calendar summary models for the month, builds good-day
     * colours and a level legend when all good-day parts are present, and 300 ms later applies the
     * week view and the legend for the selected day.
     */
    @Override
    public void getCalendarSummary(MergeBanquetOrderSummaryAndCalendarGoodDaysModel mergeBanquetOrderSummaryAndCalendarGoodDaysModel) {
        List<CalendarSummaryModel> calendarSummaryModelList = new ArrayList<>();
        for (ShopOrderSummaryModel.CalendarSummaryModel calendarSummaryModel : mergeBanquetOrderSummaryAndCalendarGoodDaysModel
                .getBanquetOrderSummaryModel().getData().getBookedTableCountVOList()) {
            CalendarSummaryModel model = new CalendarSummaryModel();
            model.setMealDate(calendarSummaryModel.getMealDate());
            model.setBreakfast(calendarSummaryModel.getBreakfast());
            model.setLunch(calendarSummaryModel.getLunch());
            model.setDinner(calendarSummaryModel.getDinner());
            model.setSupper(calendarSummaryModel.getSupper());
            model.setAfterNoonTea(calendarSummaryModel.getAfterNoonTea());
            calendarSummaryModelList.add(model);
        }

        // Uses mYear and mMonth as they stand when the response arrives, not the month that was
        // requested.
        calendarView.setMonthTableSummary(calendarSummaryModelList, mYear, mMonth);
        List<SpecialDayColorModel> colorList = new ArrayList<>();
        List<GradeModel> gradeModelList = new ArrayList<>();
        // If any good-day part is null, both colour lists stay empty: month and week colours are
        // set from empty lists and the legend is left unchanged, since setAuspiciousDay ignores an
        // empty list.
        if (mergeBanquetOrderSummaryAndCalendarGoodDaysModel.getCalendarGooddaysResModel() != null &&
                mergeBanquetOrderSummaryAndCalendarGoodDaysModel.getCalendarGooddaysResModel().getData() != null &&
                mergeBanquetOrderSummaryAndCalendarGoodDaysModel.getCalendarGooddaysResModel().getData().getGooddayList() != null &&
                mergeBanquetOrderSummaryAndCalendarGoodDaysModel.getCalendarGooddaysResModel().getData().getSettingList() != null) {

            Map<Integer, CalendarGooddaysResModel.Setting> settingMap = new HashMap<>();
            for (CalendarGooddaysResModel.Setting setting : mergeBanquetOrderSummaryAndCalendarGoodDaysModel
                    .getCalendarGooddaysResModel()
                    .getData().getSettingList()) {
                //key->等级 value->设置信息
                settingMap.put(setting.getLevel(), setting);
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse; a repeated level replaces the earlier entry in settingMap but still adds
                // another legend entry.
                gradeModelList.add(new GradeModel(setting.getLevelName(),
                        Color.parseColor(setting.getColour())));
            }

            // A date listed twice keeps the level of its last entry.
            Map<Integer, Integer> goodDayMap = new HashMap<>();
            for (CalendarGooddaysResModel.Goodday goodday : mergeBanquetOrderSummaryAndCalendarGoodDaysModel
                    .getCalendarGooddaysResModel()
                    .getData().getGooddayList()) {
                //key->日期， value->等级
                goodDayMap.put(goodday.getSetDate(), goodday.getLevel());
            }

            if (!settingMap.isEmpty() && !goodDayMap.isEmpty()) {
                for (Map.Entry<Integer, Integer> entry : goodDayMap.entrySet()) {
                    // Dates whose level has no matching setting get no colour; for example, with
                    // settings for levels 1 and 2, a day at level 1 is coloured and a day at level
                    // 3 is skipped.
                    CalendarGooddaysResModel.Setting setting = settingMap.get(entry.getValue());
                    if (setting != null) {
                        SpecialDayColorModel specialDayColorModel = new SpecialDayColorModel();
                        specialDayColorModel.setColor(Color.parseColor(setting.getColour()));
                        specialDayColorModel.setMealDate(entry.getKey());
                        colorList.add(specialDayColorModel);
                    }
                }
            }
        }

        calendarView.setMonthSpecialDayColor(colorList, mYear, mMonth);
        // The lambda captures both lists and reads mSelectCalendar when it runs, so the week view
        // follows the selection current at that moment.
        calendarView.postDelayed(() -> {
            calendarView.setWeekTableSummary(calendarSummaryModelList, mSelectCalendar);
            calendarView.setWeekSpecialDayColor(colorList, mSelectCalendar);
            //设置吉日
            setAuspiciousDay(gradeModelList);
        }, 300);
    }

    /**
     * Fills the four status captions and the audit badges from the type summary, then shows up to
     * five follow orders.
     */
    @Override
    public void getBanquetFollowList(List<BanquetOrderListResModel.BanquetOrderListModel> list, BanquetFollowPlanListResModel.BanquetOrderTypeSummary banquetOrderTypeSummary) {
        //设置各状态宴会数量
        if (banquetOrderTypeSummary != null) {
            //待接单数量
            if (banquetOrderTypeSummary.getChanceSum() == 0) {
                // A count of 0 shows the plain caption; any other count uses the formatted caption
                // with the number.
                tvBusiness.setText(getStringRes(R.string.caption_banquet_business));
            } else {
                tvBusiness.setText(String.format(getStringRes(R.string.caption_banquet_business_num),
                        banquetOrderTypeSummary.getChanceSum()));
            }

            //待跟进数量
            if (banquetOrderTypeSummary.getFollowSum() == 0) {
                tvToFollow.setText(getStringRes(R.string.caption_banquet_to_follow));
            } else {
                tvToFollow.setText(String.format(getStringRes(R.string.caption_banquet_to_follow_num),
                        banquetOrderTypeSummary.getFollowSum()));
            }

            //待准备数量
            if (banquetOrderTypeSummary.getWaitReady() == 0) {
                tvToReady.setText(getStringRes(R.string.caption_banquet_to_ready));
            } else {
                tvToReady.setText(String.format(getStringRes(R.string.caption_banquet_to_ready_num),
                        banquetOrderTypeSummary.getWaitReady()));
            }

            //待签约数量
            if (banquetOrderTypeSummary.getWaitSign() == 0) {
                tvToSign.setText(getStringRes(R.string.caption_banquet_to_sign));
            } else {
                tvToSign.setText(String.format(getStringRes(R.string.caption_banquet_to_sign_num),
                        banquetOrderTypeSummary.getWaitSign()));
            }

            // Badges are only updated for buttons the adapter currently holds.
            if (mBanquetButtonsAdapter.hasButton(BanquetButtonsAdapter.BanquetActions.TYPE_SALE_CHECK)) {
                mBanquetButtonsAdapter.updateSaleCount(banquetOrderTypeSummary.getSalesAuditCount());
            }
            if (mBanquetButtonsAdapter.hasButton(BanquetButtonsAdapter.BanquetActions.TYPE_SHOP_CHECK)) {
                mBanquetButtonsAdapter.updateShopCount(banquetOrderTypeSummary.getShopAuditCount());
            }
            if (mBanquetButtonsAdapter.hasButton(BanquetButtonsAdapter.BanquetActions.TYPE_GROUP_CHECK)) {
                mBanquetButtonsAdapter.updateGroupCount(banquetOrderTypeSummary.getGroupAuditCount());
            }
            if (mBanquetButtonsAdapter.hasButton(BanquetButtonsAdapter.BanquetActions
                    .TYPE_BUSINESS_CANCEL_CHECK)) {
                mBanquetButtonsAdapter.updateBusinessCancelCheckCount(banquetOrderTypeSummary.getBusinessCancelOrderCount());
            }
        }
        if (list != null) {
            // Lists under six items are shown whole; longer lists are cut to their first five, so
            // six or eight items both show five.
            if (list.size() < 6) {
                mAdapter.setBanquetOrderList(list);
            } else {
                mAdapter.setBanquetOrderList(list.subList(0, 5));
            }
        } else {
            // A null list clears the follow list rather than keeping stale entries.
            mAdapter.setBanquetOrderList(new ArrayList<>());
        }
    }

    /**
     * Fills the six numbers of the summary line: order and table totals from the day summary, then
     * meal-time types 2 and 3 for the second and third pairs.
     */
    private void showStatisticalData(BanquetOrderSummaryModel.BanquetOrderSummary banquetOrderSummary, String mealDate) {
        int bookOrderNum = 0;
        int bookTableNum = 0;
        int banquetNum = 0;
        int banquetTableNum = 0;
        int cancelNum = 0;
        int cancelTableNum = 0;

        BanquetOrderSummaryModel.BanquetOrderSummaryItem banquetSummary =
                banquetOrderSummary.getDaySummary();
        List<ShopOrderSummaryModel.MealTimeSummary> mealTimeSummary =
                banquetOrderSummary.getMealTimeSummary();

        //当日汇总数据，无汇总时全部按0显示
        if (banquetSummary != null) {
            // When the day summary is null, meal-time entries are not read either and all six
            // numbers stay 0.
            bookOrderNum = banquetSummary.getOrderNum();
            bookTableNum = banquetSummary.getTableNum();

            //各餐段数据
            if (mealTimeSummary != null) {
                // Each meal-time type writes its own pair; if a type appears twice, its last entry
                // wins.
                for (ShopOrderSummaryModel.MealTimeSummary summary : mealTimeSummary) {
                    switch (summary.getMealTimeTypeID()) {
                        case 1:
                            int warningNum = summary.getOrderNum();
                            int warningTableNum = summary.getTableNum();
                            break;
                        case 2:
                            banquetNum = summary.getOrderNum();
                            banquetTableNum = summary.getTableNum();
                            break;
                        case 3:
                            cancelNum = summary.getOrderNum();
                            cancelTableNum = summary.getTableNum();
                            break;
                        case 4:
                            break;
                    }
                }
            }
        }

        //显示预定宴会数据
        tvDaySummary.setText(String.format(getResources().getString(R.string.caption_banquet_order_day_summary),
                bookOrderNum, bookTableNum, banquetNum, banquetTableNum, cancelNum, cancelTableNum));

    }

    /**
     * Nothing happens when an out-of-range day is chosen; the selection state stays unchanged.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Copies the chosen day into all selection fields and recomputes the summary range from its
     * month; a click collapses the calendar, whose shrink listener then requests the summary,
     * while a non-click selection requests it directly, so each path leads to one request.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mDate = calendar.toString();
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
        mStartDate = TimeUtil.getSystemSummaryStartDate(mYear, mMonth);
        mEndDate = TimeUtil.getSummaryEndDate(mYear, mMonth);
        mSelectCalendar = calendar;
        tvYearMonthDay.setText(String.format(getStringRes(R.string.caption_year_month), mYear, mMonth));
        if (isClick) {
            calendarView.shrink();
        } else {
            mPresenter.requestShopOrderSummary(mDate, mStartDate, mEndDate);
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The picked date is formatted by TimeUtil; when TimeUtil.isSystemTodayBefore reports true
        // for it, today's date replaces it.
        mDate = TimeUtil.getStringByDate(date);
        if (TimeUtil.isSystemTodayBefore(mDate)) {
            mDate = TimeUtil.getSystemRealNowTimeString("yyyyMMdd");
        }

        // Year, month and day are parsed back from mDate, so the clamped date is used
        // consistently.
        mYear = TimeUtil.getYearByString(mDate);
        mMonth = TimeUtil.getMonthByString(mDate);
        mDay = TimeUtil.getDayByString(mDate);
        mStartDate = TimeUtil.getSystemSummaryStartDate(mYear, mMonth);
        mEndDate = TimeUtil.getSummaryEndDate(mYear, mMonth);
        // No summary request is made here directly; the calendar is scrolled to the new date and
        // its selection read back.
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
        mSelectCalendar = calendarView.getSelectedCalendar();
    }

    /**
     * Click on today is throttled to one per second and tracked by addDisposable; a follow item
     * click opens its plan list with the order id and follow date, using request code 141.
     */
    private void initListener() {
        //回到今天
        addDisposable(RxView.clicks(tvToday)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    toToday();
                }));

        //宴会跟进数据
        mAdapter.setOnItemClickListener((itemView, position) -> {
            // getItem may return null, in which case the click does nothing.
            BanquetOrderListResModel.BanquetOrderListModel banquetOrderListModel = mAdapter.getItem(position);
            if (banquetOrderListModel != null) {
                Intent intent = new Intent(getActivity(), BanquetFollowPlanListActivity.class);
                //查看待跟进的
                intent.putExtra(" banquet_follow_list_flag", 0);
                // Opens the plan list for this order only, passing its follow date.
                intent.putExtra("banquet_order_id", banquetOrderListModel.getId());
                intent.putExtra("banquet_follow_date", banquetOrderListModel.getFollowDate());
                getActivity().startActivityForResult(intent, 141);
            }
        });

    }

    /**
     * Refreshes the calendar's notion of today, scrolls to it and collapses the view; does nothing
     * when the calendar is not bound.
     */
    private void toToday() {
        if (calendarView != null) {
            calendarView.refreshDate();
            calendarView.scrollToCurrent();
            calendarView.shrink();
        }
    }

    @OnClick({R.id.iv_avator, R.id.tv_year_month_day, R.id.tv_business,
            R.id.tv_new_business, R.id.tv_to_follow, R.id.tv_to_ready,
            R.id.tv_to_sign, R.id.tv_more_follow_plan, R.id.tv_shop_name})
    public void onViewClicked(View view) {
        // Current time as yyyyMMddHHmmss, used only by the date caption case to choose the
        // picker's start date.
        String systemTime = TimeUtil.getSystemRealNowTimeString("yyyyMMddHHmmss");
        switch (view.getId()) {
            //跳转到用户信息界面
            case R.id.iv_avator:
                Intent intent2 = new Intent(getContext(), PersonalMsgActivity.class);
                getActivity().startActivityForResult(intent2, 113);
                break;

            //选择时间
            case R.id.tv_year_month_day:
                // When TimeUtil.comPareDateType1 returns true for mDate and the current time the
                // picker opens on mDate, otherwise on the current time.
                if (TimeUtil.comPareDateType1(mDate, systemTime)) {
                    pvTimeBook.setDate(TimeUtil.getCalendarByStrDate(mDate));
                } else {
                    pvTimeBook.setDate(TimeUtil.getCalendarByStrDate(systemTime));
                }
                pvTimeBook.show();
                break;

            //新预约宴会
            case R.id.tv_new_business:
                jumpBanquetOrder(true);
                break;

            //宴会接单
            case R.id.tv_business:
                // Opening pending business clears the dot set by showBusinessPoint.
                tvBusinessPoint.setVisibility(View.GONE);
                // Captions map to statuses 2001, 2002, 3002 and 3001, all with from 1, so they
                // open the home order list for the selected date.
                jumpBanquetOrderQuery(2001, 1);
                break;

            //宴会跟进
            case R.id.tv_to_follow:
                jumpBanquetOrderQuery(2002, 1);
                break;

            //宴会准备
            case R.id.tv_to_ready:
                jumpBanquetOrderQuery(3002, 1);
                break;

            //查看全部线索
            case R.id.tv_more_follow_plan:
                Intent intent = new Intent(getActivity(), BanquetFollowPlanListActivity.class);
                //查看全部线索
                intent.putExtra(" banquet_follow_list_flag", 1);
                // Request code 141 is one of the codes that triggers refreshData in
                // onActivityResult.
                getActivity().startActivityForResult(intent, 141);
                break;

            //宴会签约
            case R.id.tv_to_sign:
                jumpBanquetOrderQuery(3001, 1);
                break;

            case R.id.tv_shop_name:
                Intent intent1 = new Intent(getContext(), ShopListActivity.class);
                // Request code 116 is not among the codes onActivityResult refreshes on.
                getActivity().startActivityForResult(intent1, 116);
                break;
        }
    }

    /**
     * 跳转到添加宴会单页面
     */
    private void jumpBanquetOrder(boolean isCreateBusiness) {
        // Opens a new banquet order for the selected date with status 2001 when creating a
        // business, otherwise 2002; meal_date is put as an int here but as a String in
        // jumpBanquetOrderQuery and goToBanquetOrderCheck, so receivers must read the matching
        // type.
        Intent intent = new Intent(getActivity(), BanquetOrderActivity.class);
        //添加宴会
        intent.putExtra("is_modify_banquet", false);
        if (isCreateBusiness) {
            intent.putExtra("banquet_order_status", 2001);
        } else {
            intent.putExtra("banquet_order_status", 2002);
        }
        intent.putExtra("meal_date", Integer.parseInt(mDate));
        intent.putExtra("is_create_business", isCreateBusiness);
        getActivity().startActivityForResult(intent, 138);
    }

    /**
     * 跳转到宴会搜索列表，from 为 1 时进入首页宴会单列表
     */
    private void jumpBanquetOrderQuery(int banquetOrderStatus, int from) {
        // from 1 opens the home order list; any other value opens the general order list; both get
        // the selected date and status.
        Intent intent;
        if (from == 1) {
            intent = new Intent(getActivity(), BanquetHomeOrderListActivity.class);
        } else {
            intent = new Intent(getActivity(), BanquetOrderListActivity.class);
        }

        intent.putExtra("meal_date", mDate);
        intent.putExtra("banquet_order_status", banquetOrderStatus);
        getActivity().startActivityForResult(intent, 141);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Reloads the user from the cache and redraws only the avatar, with the same options as
     * initShopMsgAndSetting.
     */
    public void refreshAvator() {
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        Glide.with(getContext()).load(mLoginUserBean.getHeadImgPath()).apply(new RequestOptions().dontAnimate()
                .circleCrop()
                .error(R.drawable.ic_order_default_avator)).into(ivAvator);
    }

    /**
     * A null or empty legend leaves the current adapter in place; otherwise the legend is laid out
     * five per row.
     */
    private void setAuspiciousDay(List<GradeModel> gradeModelList) {
        if (gradeModelList != null && !gradeModelList.isEmpty()) {
            mAuspiciousDayRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
            mAuspiciousDayRv.setAdapter(new AuspiciousDayAdapter(getContext(), gradeModelList));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 138 ||
                requestCode == 141 ||
                requestCode == 157) {
            //刷新数据
            refreshData();
        }
    }

    @Override
    public BanquetFragmentPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Static nested class holding the fragment by weak reference, so the handler itself does not
     * keep the fragment reachable; handleMessage does nothing, and the only use here is
     * postDelayed with a Runnable.
     */
    private static class DelayHandler extends Handler {
        private final WeakReference<BanquetFragment> mRef;

        DelayHandler(BanquetFragment banquetFragment) {
            mRef = new WeakReference<>(banquetFragment);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

}
