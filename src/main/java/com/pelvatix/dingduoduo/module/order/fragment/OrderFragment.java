/*
 * Drives the order home screen: a month calendar with per-day table summaries and good-day
 * colours, meal-period cards for the chosen date, month and day counts, a grid of shortcut
 * buttons, a task/target panel and a popup for sharing shop notices. onViewCreated builds the
 * presenter first, then loads cached shop and user data, builds the views and requests data, then
 * wires listeners. The presenter answers through the view callbacks, which fill the widgets and
 * light a meal period. The selected date fields and mMealtimeTypeID are shared state: calendar and
 * picker events write them, and requests and screen jumps read them. Two layouts are swapped by
 * showBookingMode and showCalendarMode, which move llTopContent and rlBtm between containers.
 */
package com.pelvatix.dingduoduo.module.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.AuspiciousDayAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarSummaryModel;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.GradeModel;
import com.haibin.calendarview.SpecialDayColorModel;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.data.model.login.ShopUserModel;
import com.pelvatix.data.model.manage.PersonMonthTargetModel;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.data.model.manage.TodayTaskModel;
import com.pelvatix.data.model.mine.PersonalMsgModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.order.OnlineOrderListModel;
import com.pelvatix.data.model.order.ShopNoticeListModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.base.ui.HasPresenter;
import com.pelvatix.dingduoduo.base.ui.dialog.CalendarSampleDialog;
import com.pelvatix.dingduoduo.base.ui.fragment.BaseFragment;
import com.pelvatix.dingduoduo.base.ui.util.ScreenUtil;
import com.pelvatix.dingduoduo.base.ui.util.StatusBarUtil;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.common.action.WeworkShareConfigAction;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;
import com.pelvatix.dingduoduo.module.edoorid.activity.EDoorManageActivity;
import com.pelvatix.dingduoduo.module.edoorid.activity.EScreenManageSelectActivity;
import com.pelvatix.dingduoduo.module.login.ShopListActivity;
import com.pelvatix.dingduoduo.module.manager.activity.HomeTaskActivity;
import com.pelvatix.dingduoduo.module.manager.activity.SaleSummaryActivity;
import com.pelvatix.dingduoduo.module.manager.activity.WorkerTaskSummaryActivity;
import com.pelvatix.dingduoduo.module.mine.activity.MyCustomerSearchActivity;
import com.pelvatix.dingduoduo.module.mine.activity.PersonalMsgActivity;
import com.pelvatix.dingduoduo.module.order.activity.BookMenuItemSumActivity;
import com.pelvatix.dingduoduo.module.order.activity.ElectronicLargeScreenActivity;
import com.pelvatix.dingduoduo.module.order.activity.OnlineOrderActivity;
import com.pelvatix.dingduoduo.module.order.activity.OrderQueryActivity;
import com.pelvatix.dingduoduo.module.order.activity.OrderTableActivity;
import com.pelvatix.dingduoduo.module.order.activity.WineMessageActivity;
import com.pelvatix.dingduoduo.module.order.adapter.MealTimeInfoAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.OrderButtonsAdapter;
import com.pelvatix.dingduoduo.module.order.adapter.ShopNoticeRecyAdapter;
import com.pelvatix.dingduoduo.module.order.listener.OnAnalyzeDefaultTimeListener;
import com.pelvatix.dingduoduo.module.order.presenter.OrderFragmentPresenter;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.module.order.view.OrderFragmentView;
import com.pelvatix.dingduoduo.module.rank.activity.DashboardActivity;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.EnvironmentUtil;
import com.pelvatix.dingduoduo.util.PermissionUtil;
import com.pelvatix.dingduoduo.util.SpUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;
import com.pelvatix.dingduoduo.util.WechatShareUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the presenter's view and as the listener for calendar selection and long clicks, both
 * time pickers, the booking child's default-time lookup and the WeWork share config action, so all
 * of their events end up in this one object.
 */
public class OrderFragment extends BaseFragment implements HasPresenter<OrderFragmentPresenter>,
        OrderFragmentView, CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarLongClickListener,
        TimePickerView.OnTimeSelectListener, OnAnalyzeDefaultTimeListener, WeworkShareConfigView {
    /**
     * Tags let switchTab and onPersonMonthTarget find tabs by identity instead of by position.
     */
    private static final String TAB_TAG_TASK = "tab_tag_task";
    /**
     * The target tab exists only after onPersonMonthTarget receives a positive target amount;
     * initTabContainer adds only the task tab.
     */
    private static final String TAB_TAG_TARGET = "tab_tag_target";
    /**
     * Stays null until onGetWeworkShareConfig gets an active config; the WeWork share button is
     * shown only in that case, and its click handler reads this field.
     */
    private WeworkShareWrapModel.WeworkShareConfig.ModelDTO mWeworkShareConfig;
    @BindView(R.id.calendarView)
    CalendarView calendarView;

    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;

    @BindView(R.id.tv_mode)
    TextView tvMode;

    @BindView(R.id.tv_today)
    TextView tvToday;

    @BindView(R.id.tv_year_month_day)
    TextView tvYearMonthDay;

    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;

    @BindView(R.id.tv_table_count)
    TextView tvTableCount;

    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;

    @BindView(R.id.tv_person_count)
    TextView tvPersonCount;

    @BindView(R.id.tv_day_summary)
    TextView tvDaySummary;

    @BindView(R.id.im_fold_arrow)
    ImageView imFold;

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    @BindView(R.id.iv_background)
    ImageView ivBackground;

    @BindView(R.id.iv_avator)
    ImageView ivAvator;

    @BindView(R.id.iv_calendar_sample)
    ImageView ivCalendarSample;

    @BindView(R.id.cdl_top)
    CoordinatorLayout cdlTop;

    @BindView(R.id.cld_layout)
    CalendarLayout cldLayout;

    @BindView(R.id.ctl_top)
    CollapsingToolbarLayout ctlTop;

    @BindView(R.id.rv_meal_type_card_list)
    RecyclerView rvMealTypeCard;

    @BindView(R.id.ll_mealtime_empty)
    LinearLayout llMealtimeEmpty;

    @BindView(R.id.btn_occupy)
    Button btnOccupy;

    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    @BindView(R.id.rl_shop_notice)
    RelativeLayout rlShopNotice;

    @BindView(R.id.fl_booking_container)
    FrameLayout flBookingContainer;

    @BindView(R.id.view_line_booking)
    View viewLineBooking;

    @BindView(R.id.rv_bottom_btn)
    RecyclerView rvBottomBtn;

    /**
     * Released in onDestroyView; ButterKnife then clears the bound view fields, which is why
     * several methods null-check a bound view before using it.
     */
    Unbinder unbinder;

    /**
     * The share popup's views below are not bound by ButterKnife; initShareWindow finds them in
     * the inflated popup layout.
     */
    private LinearLayout llShareWechatContainer;
    private LinearLayout llWindowContainer;
    private RecyclerView rvShareNoticeList;

    private TextView tvShareTitle;

    /**
     * Its visibility follows the WeWork config: visible only while mWeworkShareConfig holds an
     * active config.
     */
    private View tvShareWework;

    /**
     * A single popup with two states, share targets or the notice list, switched by
     * showShareWechatMode and showShareNoticeMode.
     */
    private PopupWindow mShareWindow;

    @BindView(R.id.ll_top)
    LinearLayout llTopContent;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    @BindView(R.id.tv_share_notice_content1)
    TextView tvShareNoticeContent1;

    @BindView(R.id.tv_share_notice_content2)
    TextView tvShareNoticeContent2;
    @BindView(R.id.view_occupy)
    View viewOccupy;
    @BindView(R.id.ll_shop_msg)
    LinearLayout llShopMsg;

    @BindView(R.id.cl_sale)
    ConstraintLayout clSale;
    @BindView(R.id.rl_btm)
    RelativeLayout rlBtm;
    @BindView(R.id.ll_task)
    LinearLayout llTask;
    @BindView(R.id.pb_finish_percent)
    ProgressBar pbFinishPercent;
    @BindView(R.id.tv_sale_finished_value)
    TextView tvSaleFinishedValue;
    @BindView(R.id.tv_sale_date)
    TextView tvSaleDate;
    @BindView(R.id.tv_sale_target_value)
    TextView tvSaleTargetValue;
    @BindView(R.id.tv_sale_finish_value)
    TextView tvSaleFinishValue;
    @BindView(R.id.tv_confirm_number_value)
    TextView tvConfirmNumberValue;
    @BindView(R.id.tv_finish_number_value)
    TextView tvFinishNumberValue;
    @BindView(R.id.tv_task_number)
    TextView tvTaskNumber;
    @BindView(R.id.rel_bottom)
    RelativeLayout relBottom;

    @BindView(R.id.rv_auspicious_day)
    RecyclerView mAuspiciousDayRv;
    @BindView(R.id.tab_container)
    TabLayout tabContainer;
    @BindView(R.id.tv_fold)
    TextView tvFold;
    @BindView(R.id.tv_finish_percent)
    TextView tvFinishPercent;


    private static final String MEAL_TIME_TAG = "MEAL_TIME";
    /**
     * Keyed by meal time type id (1 breakfast to 5 afternoon tea), rebuilt from each summary
     * response that has meal periods, and read when lighting a period or when a card changes.
     */
    private SparseArray<ShopOrderSummaryModel.MealTimeSummary> mMealtimeSummaryMap;

    /**
     * 1 is the layout set by showBookingMode (calendar and meal cards); 0 is the layout set by
     * showCalendarMode (booking child fragment). Header text, picker choice and refresh targets
     * branch on it.
     */
    private int mShowMode = 1;      // 1: calendar 0: booking

    /**
     * Only passed to the calendar sample dialog; each layout switch, and showCalendarView, sets
     * it.
     */
    private int mSampleMode = 0;    // 0: calendar 1: booking;

    /**
     * Digit date string passed to Integer.parseInt for default meal time lookups and
     * BookingFragment, so it must stay all digits; onTimeSelect writes it as yyyyMMdd.
     */
    private String mDate;

    /**
     * Start and end of the summary range for the selected month, both taken from TimeUtil and
     * recomputed whenever year or month change.
     */
    private int mStartDate;

    private int mEndDate;

    private int mYear;

    private int mMonth;

    private int mDay;

    private int mWeek;

    /**
     * 0 until a meal card is chosen; jumpOrderTable and jumpOrderQuery show a toast and stop while
     * it is 0.
     */
    private int mMealtimeTypeID;

    private OrderFragmentPresenter mPresenter;

    private PersonalMsgModel.LoginUserBean mLoginUserBean;

    private FrontModel mFrontModel;

    // 默认餐段时间
    private String mDefaultMealTime;

    /**
     * Year-month-day picker opened from the header in layout 1; both pickers report to
     * onTimeSelect.
     */
    private TimePickerView pvTimeBook;
    /**
     * Year-month picker opened from tv_year_month.
     */
    private TimePickerView pvTimeCalendar;

    private ShopNoticeRecyAdapter mNoticeAdapter;
    /**
     * Text sent with every share; tv_share resets it to "" and tapping a notice sets it to that
     * notice's content.
     */
    private String mNoticeContent = "";

    /**
     * Caller details from refreshCall, cleared by refreshClearCall and passed on by bookingNow and
     * goToCustomerInformation.
     */
    private String mCallNumber;
    private String mUserName;

    private OrderButtonsAdapter mOrderButtonsAdapter;
    /**
     * Only the first summary for today picks a meal period by the clock; later responses keep the
     * previous choice.
     */
    private boolean mIsFirstRequest = true;

    /**
     * Lets the first summary response restore the saved layout exactly once.
     */
    private boolean mIsFirstShow = true;
    private BookingFragment mBookingFragment;

    private boolean mIsToday = true;

    /**
     * False when the expanded calendar does not fit below the header; the shrink listener then
     * swaps the shop message row and the status bar spacer.
     */
    private boolean mCanCalendarShowAll = true;
    /**
     * Toggle for the full calendar shown over the booking view in layout 0; flipped by the header
     * date tap and reset on each layout switch.
     */
    private boolean mIsShowBookingCalendar = false;

    private MealTimeInfoAdapter mMealTimeInfoAdapter;
    private Calendar mSelectCalendar;
    /**
     * Set on a long press so that the next summary response opens the table screen; cleared after
     * that jump and by onCalendarSelect.
     */
    private boolean mIsLongClick = false;

    /**
     * Bound to the looper of the thread that builds the fragment; used to delay the token refresh
     * after a retry.
     */
    private Handler mHandler = new Handler();

    // 当前时间点亮的餐段对象
    private ShopOrderSummaryModel.MealTimeSummary mDefaultMealTimeSummary = null;

    // 营业餐段信息列表
    private List<ShopOrderSummaryModel.MealTimeSummary> mMealTimeSummaryList;

    // 分享
    private Bitmap mShopLogoBitmap;

    // 门店公告列表
    private List<ShopNoticeListModel.ShopNoticeModel> mShopNoticeList = new ArrayList<>();
    // 任务日历折叠开关
    private boolean mIsFold;


    /**
     * No arguments are passed; every setting is read from caches once the view exists.
     */
    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Binding must come before anything that touches the @BindView fields.
        unbinder = ButterKnife.bind(this, view);
        // The status bar becomes translucent, so content draws under it; initCalendarSummary sizes
        // a spacer to make up for it.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initPresenter must come first because initView, reached from initStateAndData, already
        // calls the presenter.
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        initStateAndData();
        initListener();
    }

    /**
     * Returning to the fragment on a later day moves the selection forward, because the calendar
     * range and pickers never allow past dates.
     */
    @Override
    public void onResume() {
        super.onResume();
        // This jumps back to today when the selected year and month are earlier than the current ones. It
        // also jumps when the selected day is earlier in the same month and the time is past
        // 04:10. Before 04:10 the previous day's selection is kept, which matches the 00:00–04:00
        // window that the meal-period logic treats as the previous night. For example, at 03:30 on
        // the 6th, the 5th stays selected, and at 04:15 it moves to the 6th. The year is
        // compared before the month.
        if (mYear < TimeUtil.getRealNowTimeYear() || (mYear == TimeUtil.getRealNowTimeYear() && (mMonth < TimeUtil.getRealNowTimeMonth() || (mMonth == TimeUtil.getRealNowTimeMonth() && mDay < TimeUtil.getRealNowTimeDay() && TimeUtil.getRealNowTimeHourMinute() > 410)))) {
            toToday();
        }
    }

    /**
     * The share action is registered on the presenter so requestWeworkConfig can later look it up
     * by class; it reports back to this fragment through setView.
     */
    private void initPresenter() {
        mPresenter = new OrderFragmentPresenter();
        WeworkShareConfigAction weworkShareConfigAction = new WeworkShareConfigAction();
        weworkShareConfigAction.setView(this);
        mPresenter.addAction(weworkShareConfigAction);
        mPresenter.setView(this);
    }

    /**
     * Runs only while views are bound (llParent non-null). initShareWindow must run before the
     * notice request because the response fills the adapter it creates, and initRvBottomBtn must
     * run before the refresh calls at the end because they update its adapter. 235 dp is the
     * header margin used when there are no notices.
     */
    private void initView() {
        if (llParent != null) {
            initMessageNum();
            initCalendarSummary();
            calculateCalendarHeight(235);
            initShareWindow();
            mPresenter.requestShopNoticeList();
            initCalendar();
            initTimePicker();
            initRvMealTypeCard();
            initTabContainer();
            initRvBottomBtn();
            String shopName = mFrontModel.getShopName();
            // The header shows only year and month over the calendar layout, and the full date in
            // layout 0.
            if (mShowMode == 1) {
                tvYearMonthDay.setText(String.format(getStringRes(R.string.caption_year_month), mYear, mMonth));
            } else {
                tvYearMonthDay.setText(String.format(getStringRes(R.string.caption_year_month_day_space), mYear, mMonth, mDay));
                tvYearMonth.setText(String.format(getStringRes(R.string.caption_year_month), mYear, mMonth));
            }
            // Names longer than 12 characters are cut to 12 plus an ellipsis; a 15-character name
            // shows its first 12.
            tvShopName.setText(TextUtils.isEmpty(shopName) ? "" : shopName.length() > 12 ? shopName.substring(0, 12) + "…" : shopName);

            Glide.with(getContext())
                    .load(mLoginUserBean.getHeadImgPath())
                    .apply(new RequestOptions().dontAnimate().circleCrop().error(R.drawable.ic_order_default_avator))
                    .into(ivAvator);

            Glide.with(getContext())
                    .load(mLoginUserBean.getAppHeadImgPath())
                    .apply(new RequestOptions()
                            .dontAnimate()
                            .placeholder(R.drawable.bg_order_header)
                            .error(R.drawable.bg_order_header)
                    )
                    .into(ivBackground);

            // The logo arrives asynchronously, so until Glide delivers it mShopLogoBitmap keeps
            // its previous value; without a logo path the bundled default image is used.
            if (!TextUtils.isEmpty(mLoginUserBean.getLogoImgPath())) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(mLoginUserBean.getLogoImgPath())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                mShopLogoBitmap = WechatShareUtil.createBitmapThumbnail(resource, false);
                            }
                        });
            } else {
                mShopLogoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_default);
            }

            // When changing the calendar pattern is not allowed, the mode toggle is hidden; if
            // layout 0 is active it is forced to the booking layout.
            if (mLoginUserBean.getModulePermission().getPermissNotAllowChangeClalendarPattern() == 1) {
                tvMode.setVisibility(View.GONE);
                if (mShowMode == 0) {
                    showBookingMode();
                }
            } else {
                tvMode.setVisibility(View.VISIBLE);
            }
            // -90 degrees is the rotation switchFold uses for the unfolded state, matching mIsFold
            // starting false.
            imFold.animate().rotation(-90).start();
            initAuspiciousDay();
            refreshExpressOrder();
            refreshExpressDepositManage();
            requestMonthTarget();
            requestTodayTask();
            refreshOnlineOrderNum();
        }
    }

    /**
     * The legend row follows a saved preference, so refreshData re-reads it each time it runs.
     */
    private void initAuspiciousDay() {
        if (SpUtil.getBoolean("is_show_good_day", false)) {
            mAuspiciousDayRv.setVisibility(View.VISIBLE);
        } else {
            mAuspiciousDayRv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds ten buttons whose clicks are routed by comparing caption text with string resources,
     * so renaming a resource changes routing. Style02 buttons (customer information and book now)
     * also carry a child view whose click is handled by the child-click listener.
     */
    private void initRvBottomBtn() {
        List<OrderButtonsAdapter.OrderButton> buttonList = new ArrayList<>();
        buttonList.add(new OrderButtonsAdapter.OrderButtonStyle01(getStringRes(R.string.caption_order_table)));
        buttonList.add(new OrderButtonsAdapter.OrderButtonStyle01(getStringRes(R.string.caption_order_detail)));
        buttonList.add(new OrderButtonsAdapter.OrderButtonStyle02(getStringRes(R.string.caption_customer_information)));
        buttonList.add(new OrderButtonsAdapter.OrderButtonStyle02(getStringRes(R.string.caption_book_now)));
        buttonList.add(new OrderButtonsAdapter.OrderButtonStyle01(getStringRes(R.string.caption_deposit_manage)));
        buttonList.add(new OrderButtonsAdapter.OrderButtonStyle01(getStringRes(R.string.caption_online_order)));
        buttonList.add(new OrderButtonsAdapter.OrderButtonStyle01(getStringRes(R.string.caption_dashboard)));
        buttonList.add(new OrderButtonsAdapter.OrderButtonStyle01(getStringRes(R.string.caption_book_menu_item_sum)));
        buttonList.add(new OrderButtonsAdapter.OrderButtonStyle01(getStringRes(R.string.caption_front_edoor_manage)));
        buttonList.add(new OrderButtonsAdapter.OrderButtonStyle01(getStringRes(R.string.caption_electronic_large_screen)));
        mOrderButtonsAdapter = new OrderButtonsAdapter(null);
        // Child clicks come from the two Style02 buttons, and only those two captions are handled
        // here.
        mOrderButtonsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderButtonsAdapter.OrderButton orderButton = (OrderButtonsAdapter.OrderButton) mOrderButtonsAdapter.getItem(position);
                String caption = orderButton.text;
                if (caption.equals(getStringRes(R.string.caption_customer_information))) {
                    goToCustomerInformation();
                } else if (caption.equals(getStringRes(R.string.caption_book_now))) {
                    bookingNow();
                }
            }
        });
        mOrderButtonsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderButtonsAdapter.OrderButton orderButton = (OrderButtonsAdapter.OrderButton) mOrderButtonsAdapter.getItem(position);
                String caption = orderButton.text;
                // Uses contains rather than equals because onOnlineOrderList appends an
                // unhandled-order count to this caption.
                if (caption.contains(getStringRes(R.string.caption_online_order))) {
                    Intent intent = new Intent(getContext(), OnlineOrderActivity.class);
                    startActivity(intent);
                } else if (caption.equals(getStringRes(R.string.caption_order_table))) {
                    jumpOrderTable("", "", false);
                } else if (caption.equals(getStringRes(R.string.caption_order_detail))) {
                    jumpOrderQuery();
                } else if (caption.equals(getStringRes(R.string.caption_customer_information))) {
                    goToCustomerInformation();
                } else if (caption.equals(getStringRes(R.string.caption_book_now))) {
                    bookingNow();
                } else if (caption.equals(getStringRes(R.string.caption_deposit_manage))) {
                    Intent intent = new Intent(getContext(), WineMessageActivity.class);
                    startActivity(intent);
                } else if (caption.equals(getStringRes(R.string.caption_dashboard))) {
                    Intent intent = new Intent(getContext(), DashboardActivity.class);
                    intent.putExtra("dashboard_tab_selected_position", 0);
                    startActivity(intent);
                } else if (caption.equals(getStringRes(R.string.caption_book_menu_item_sum))) {
                    Intent intent = new Intent(getContext(), BookMenuItemSumActivity.class);
                    startActivity(intent);
                } else if (caption.equals(getStringRes(R.string.caption_edoorid))) {
                    Intent intent = new Intent(getContext(), EScreenManageSelectActivity.class);
                    startActivity(intent);
                } else if (caption.equals(getStringRes(R.string.caption_front_edoor_manage))) {
                    Intent intent = new Intent(getContext(), EDoorManageActivity.class);
                    startActivity(intent);
                } else if (caption.equals(getStringRes(R.string.caption_electronic_large_screen))) {
                    Intent intent = new Intent(getContext(), ElectronicLargeScreenActivity.class);
                    // Started from the activity, so the result with request code 158 goes to the
                    // activity's onActivityResult, not to this fragment.
                    getActivity().startActivityForResult(intent, 158);
                }
            }
        });
        mOrderButtonsAdapter.setAllData(buttonList);
        // Two buttons per row.
        rvBottomBtn.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        rvBottomBtn.setAdapter(mOrderButtonsAdapter);
        // Either the food dashboard or the saler food dashboard permission is enough to show the
        // dashboard button.
        boolean isShowDashBoard = mLoginUserBean.getModulePermission().getPermitssFoodDashboard() == 1 ||
                mLoginUserBean.getModulePermission().getPermitssSalerFoodDashboard() == 1;
        mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_dashboard), isShowDashBoard);

        boolean isShowBookMenuItemSum = mLoginUserBean.getModulePermission().getPermitssBookMenuItemSum() == 1;
        mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_book_menu_item_sum), isShowBookMenuItemSum);

        boolean isShowEScreenManage = mLoginUserBean.getModulePermission().getPermissEScreenManage() == 1;
        mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_front_edoor_manage), isShowEScreenManage);
        ShopUserModel shopUserModel = Config.getInstance().getCurrentGroupUser();
        // A missing group user or group permission hides the large-screen button instead of
        // failing.
        boolean isShowElectronicLargeScreen = shopUserModel != null && shopUserModel.getGroupModulePermission() != null && shopUserModel.getGroupModulePermission().getPermissDigitalSignage() == 1;
        mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_electronic_large_screen), isShowElectronicLargeScreen);
    }

    /**
     * Express booking needs create-order permission; it passes the current caller details and
     * opens the table screen in express mode.
     */
    private void bookingNow() {
        if (PermissionUtil.isHaveCreateOrderPermission()) {
            jumpOrderTable(mCallNumber, mUserName, true);
        } else {
            showToast(getString(R.string.dialog_no_create_order_permission));
        }
    }

    /**
     * Searches customers by the current caller number and tags the source so the search screen
     * knows where it was opened from.
     */
    private void goToCustomerInformation() {
        Intent intent = new Intent(getContext(), MyCustomerSearchActivity.class);
        intent.putExtra("search_content", mCallNumber);
        intent.putExtra("jump_from", "my_order_fragment");
        startActivity(intent);
    }

    /**
     * Clearing first keeps repeated calls from stacking task tabs; selecting a tab routes to
     * switchTab.
     */
    private void initTabContainer() {
        tabContainer.removeAllTabs();
        tabContainer.addTab(tabContainer.newTab().setTag(TAB_TAG_TASK).setText(R.string.caption_common_task));
        tabContainer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchTab((String) tab.getTag());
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
     * Shows the panel for the selected tab, and neither panel while folded.
     */
    private void switchTab(String tag) {
        llTask.setVisibility(TAB_TAG_TASK.equals(tag) && !mIsFold ? View.VISIBLE : View.GONE);
        clSale.setVisibility(TAB_TAG_TARGET.equals(tag) && !mIsFold ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing if the state is unchanged. Folding sets the arrow to 0 degrees and unfolding to
     * -90, then re-applies panel visibility for the selected tab.
     */
    private void switchFold(boolean fold) {
        if (mIsFold == fold) {
            return;
        }
        if (fold) {
            tvFold.setText(getStringRes(R.string.caption_common_expanded));
            imFold.animate().rotation(0).start();
        } else {
            tvFold.setText(getStringRes(R.string.caption_common_fold));
            imFold.animate().rotation(-90).start();
        }
        mIsFold = fold;
        switchTab((String) tabContainer.getTabAt(tabContainer.getSelectedTabPosition()).getTag());
    }

    /**
     * The adapter is created once and reused on later calls, so its listeners are set only once.
     */
    private void initRvMealTypeCard() {
        if (mMealTimeInfoAdapter == null) {
            mMealTimeInfoAdapter = new MealTimeInfoAdapter(R.layout.item_meal_type_info);
            mMealTimeInfoAdapter.setOnMealTimeChangeListener(new MealTimeInfoAdapter.OnMealTimeChangeListener() {
                @Override
                public void onMealTimeChange(ShopOrderSummaryModel.MealTimeSummary mealTimeSummary) {
                    mMealtimeTypeID = mealTimeSummary.getMealTimeTypeID();
                    mDefaultMealTime = String.valueOf(DataCacheUtil.getInstance().getDefaultMealTime(
                            Integer.parseInt(mDate), mMealtimeTypeID));
                    mDefaultMealTimeSummary = mMealtimeSummaryMap.get(mMealtimeTypeID);
                    Log.d(MEAL_TIME_TAG, "onMealTimeChange mMealtimeTypeName: "
                            + TimeUtil.getMealTimeType(mMealtimeTypeID) + " " + mDefaultMealTime
                            + " mDefaultMealTimeSummary" + mDefaultMealTimeSummary.toString());
                }
            });
            mMealTimeInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mMealTimeInfoAdapter.selectPosition(position);
                }
            });
        }
        rvMealTypeCard.setAdapter(mMealTimeInfoAdapter);
    }

    /**
     * Parses the yyyyMMdd string TimeUtil returns for an offset of -1 by position: digits 0-3
     * year, 4-5 month, 6 on day. With month 3 and day 15 the label covers the 1st to the 15th of
     * month 3. The request is skipped when no login user is cached.
     */
    private void requestMonthTarget() {
        String lastMonth = TimeUtil.getSystemOldDate(TimeUtil.getRealNowTimeDate(), -1);
        int year = Integer.parseInt(lastMonth.substring(0, 4));
        int month = Integer.parseInt(lastMonth.substring(4, 6));
        int day = Integer.parseInt(lastMonth.substring(6));
        tvSaleDate.setText(month + "月1号~" + month + "月" + day + "号");
        PersonalMsgModel.LoginUserBean loginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        if (loginUserBean != null) {
            mPresenter.requestMonthTarget(year, month, loginUserBean.getId());
        }
    }

    private void requestTodayTask() {
        mPresenter.requestTodayTask();
    }

    /**
     * 0 or less hides the badge, 150 shows 99+, 5 shows 5.
     */
    public void initMessageNum() {
        if (tvMessageNum != null) {
            int messageNum = DataCacheUtil.getInstance().getMessageNum();
            if (messageNum < 1) {
                tvMessageNum.setVisibility(View.GONE);
            } else if (messageNum > 99) {
                tvMessageNum.setVisibility(View.VISIBLE);
                tvMessageNum.setText("99+");
            } else {
                tvMessageNum.setVisibility(View.VISIBLE);
                tvMessageNum.setText(messageNum + "");
            }
        }
    }

    /**
     * Gives the spacer the status bar height so header content is not drawn under the translucent
     * status bar.
     */
    private void initCalendarSummary() {
        if (viewOccupy != null) {
            ViewGroup.LayoutParams layoutParams = viewOccupy.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(App.getContext());
            viewOccupy.setLayoutParams(layoutParams);
        }
    }

    /**
     * 计算日历整体高度，确定日历能否完整显示
     */
    private void calculateCalendarHeight(float marginTopDp) {
        int screenHeight = ScreenUtil.getScreenHeight(App.getContext());
        float marginTopPx = ViewUtil.dpToPx(marginTopDp);
        float calendarHeightPx = 423 * getResources().getDisplayMetrics().density;
        if (screenHeight - marginTopPx < calendarHeightPx) {
            mCanCalendarShowAll = false;
        } else {
            mCanCalendarShowAll = true;
        }
    }

    /**
     * The popup starts in share-target state. Each share button dismisses it after sending, and
     * tapping a notice switches back to share targets with that notice's text.
     */
    private void initShareWindow() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_share_notice, null);
        mShareWindow = ViewUtil.getBottomPopupWindow(view);

        llShareWechatContainer = view.findViewById(R.id.ll_share_container);
        llWindowContainer = view.findViewById(R.id.ll_window_container);
        tvShareTitle = view.findViewById(R.id.tv_share_title);
        rvShareNoticeList = view.findViewById(R.id.rv_share_notice_list);

        llShareWechatContainer.setVisibility(View.VISIBLE);
        rvShareNoticeList.setVisibility(View.GONE);

        llWindowContainer.setBackground(getResources().getDrawable(R.drawable.shape_bg_half_top_white));
        tvShareTitle.setText(getResources().getString(R.string.caption_share_to_mine));

        rvShareNoticeList.setHasFixedSize(true);
        rvShareNoticeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvShareNoticeList.setItemAnimator(new DefaultItemAnimator());
        mNoticeAdapter = new ShopNoticeRecyAdapter(getContext());
        rvShareNoticeList.setAdapter(mNoticeAdapter);

        view.findViewById(R.id.btn_back).setOnClickListener(v -> mShareWindow.dismiss());
        mNoticeAdapter.setOnItemClickedListener((view1, position) -> {
            ShopNoticeListModel.ShopNoticeModel shopNoticeModel = mNoticeAdapter.getItem(position);
            if (shopNoticeModel != null) {
                String content = shopNoticeModel.getContent();
                showShareWechatMode(TextUtils.isEmpty(content) ? "" : content);
            }
        });

        view.findViewById(R.id.tv_share_to_wechat).setOnClickListener((v) -> {
            shareToWechat(0);
            mShareWindow.dismiss();
        });

        view.findViewById(R.id.tv_share_to_friend_circle).setOnClickListener((v) -> {
            shareToWechat(1);
            mShareWindow.dismiss();
        });
        tvShareWework = view.findViewById(R.id.tv_share_to_wework);
        // Reached only while the button is visible, which onGetWeworkShareConfig allows only with
        // a non-null active config.
        tvShareWework.setOnClickListener(v -> {
            String agentId = mWeworkShareConfig.getAgentID();
            String corpId = mWeworkShareConfig.getCorpID();
            String schema = mWeworkShareConfig.getSchema();
            WechatShareUtil.sendMessageToWorkWx(WechatShareUtil.getWWMediaLink(mLoginUserBean.getShopName(),
                    mNoticeContent, getShopShareUrl(), mShopLogoBitmap, corpId, agentId), schema, null);
            mShareWindow.dismiss();
        });
        view.findViewById(R.id.iv_close_window).setOnClickListener(v -> mShareWindow.dismiss());
    }

    /**
     * Relies on the action registered in initPresenter; the answer arrives in
     * onGetWeworkShareConfig.
     */
    private void requestWeworkConfig() {
        WeworkShareConfigAction action = mPresenter.getActionByType(WeworkShareConfigAction.class);
        action.requestGetWeworkShareConfig();
    }

    private void showShareWechatMode(String content) {
        mNoticeContent = content;
        llShareWechatContainer.setVisibility(View.VISIBLE);
        rvShareNoticeList.setVisibility(View.GONE);
        llWindowContainer.setBackground(getResources().getDrawable(R.drawable.shape_bg_half_top_white));
        tvShareTitle.setText(getResources().getString(R.string.caption_share_to_mine));
    }

    private void showShareNoticeMode() {
        llShareWechatContainer.setVisibility(View.GONE);
        rvShareNoticeList.setVisibility(View.VISIBLE);
        llWindowContainer.setBackground(getResources().getDrawable(R.drawable.shape_bg_half_top_gray));
        tvShareTitle.setText(getResources().getString(R.string.caption_share_notice));
    }

    /**
     * 0 shares to a chat and 1 to the friend circle, matching the two buttons; without WeChat
     * installed only a toast appears.
     */
    private void shareToWechat(int type) {
        if (WechatShareUtil.isInstallWechat()) {
            WechatShareUtil.shareWebToWechatFriend(mLoginUserBean.getShopName(), mNoticeContent,
                    mShopLogoBitmap, getShopShareUrl(), type);
        } else {
            showToast(getResources().getString(R.string.dialog_not_install_wechat));
        }
    }

    /**
     * Shop share link: the environment's share base URL plus shopDetail with group, shop, user and
     * mp ids appended as query values.
     */
    private String getShopShareUrl() {
        String uri = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getBaseWechatShareUrl() +
                "shopDetail?" +
                "groupID=" + mLoginUserBean.getGroupID() + "&shopID=" + mLoginUserBean.getShopID() +
                "&userSeviceID=" + mLoginUserBean.getId() + "&mpID=" + DataCacheUtil.getInstance().getMpID();
        return uri;
    }

    /**
     * Allows dates from today to the last day of the same month two years ahead; earlier days
     * cannot be used. The shrink listener re-requests the summary 300 ms after each shrink or
     * expand, so a date chosen by a click is loaded once the calendar has shrunk.
     */
    private void initCalendar() {
        if (calendarView != null) {
            //设置日期范围
            calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(),
                    calendarView.getCurYear() + 2, calendarView.getCurMonth(),
                    TimeUtil.getMonthLastDay(calendarView.getCurYear() + 2, calendarView.getCurMonth()));
            calendarView.setBeforeTodayCanUse(false);
            calendarView.setIsOpenTableSummary(true);
            calendarView.setIsCanSlide(true);
            mYear = calendarView.getCurYear();
            mMonth = calendarView.getCurMonth();
            mDay = calendarView.getCurDay();
            mStartDate = TimeUtil.getSummaryStartDate(mYear, mMonth);
            mEndDate = TimeUtil.getSummaryEndDate(mYear, mMonth);
            // Uses the real current year with the calendar's month and day, then reads the
            // selection back to seed mDate, mWeek and mSelectCalendar.
            calendarView.scrollToCalendar(TimeUtil.getRealNowTimeYear(), mMonth, mDay);
            mSelectCalendar = calendarView.getSelectedCalendar();
            mDate = mSelectCalendar.toString();
            mWeek = mSelectCalendar.getWeek();
            calendarView.setOnCalendarSelectListener(this);
            calendarView.setOnCalendarLongClickListener(this);
            calendarView.setOnShrinkListener(isShrink -> {
                calendarView.postDelayed(() -> mPresenter.requestShopOrderSummary(mDate, mStartDate, mEndDate), 300);
                // Only when the calendar cannot fit: when shrunk the shop message row returns,
                // when expanded the status bar spacer takes its place.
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
     * Both pickers share one upper bound two years ahead and start from today, so past dates
     * cannot be chosen there either.
     */
    private void initTimePicker() {

        java.util.Calendar maxCalender = TimeUtil.getRealNowTimeCalendar();
        // 传入年月日
        maxCalender.set(TimeUtil.getRealNowTimeYear() + 2, TimeUtil.getRealNowTimeMonth() - 1,
                TimeUtil.getDaySumByYearMonth(TimeUtil.getRealNowTimeYear() + 2, TimeUtil.getRealNowTimeMonth() - 1, TimeUtil.getRealNowTimeDay()));

        pvTimeBook = new TimePickerView.Builder(getActivity(), this)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getRealNowTimeCalendar())
                .setRangDate(TimeUtil.getRealNowTimeCalendar(), maxCalender)
                .setDecorView(null)
                .build();

        pvTimeCalendar = new TimePickerView.Builder(getActivity(), this)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(getResources().getColor(R.color.theme_accent))
                .setCancelColor(getResources().getColor(R.color.theme_text_light))
                .setDividerColor(getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDate(TimeUtil.getRealNowTimeCalendar())
                .setRangDate(TimeUtil.getRealNowTimeCalendar(), maxCalender)
                .setDecorView(null)
                .build();
    }

    /**
     * Loads cached settings and builds the views, then asks for the summary of the date
     * initCalendar selected; the bind-code request is silent because both flags are false.
     */
    private void initStateAndData() {
        initShopMsgAndSetting();
        mPresenter.requestShopOrderSummary(mDate, mStartDate, mEndDate);
        mPresenter.requestWechatBindCode(false, false);
    }

    /**
     * Public so the host can re-run it after the shop or user changes; if either cached model is
     * missing the views are left unbuilt.
     */
    public void initShopMsgAndSetting() {
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        if (mFrontModel != null) {
            refreshShopSetting(mFrontModel.getShopSetting());
            mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
            if (mLoginUserBean == null) {
                return;
            }
            initView();
        }
    }

    /**
     * 刷新设置
     */
    @Override
    public void refreshShopSetting(List<FrontModel.ShopSettingRecord> shopSettingRecords) {
        FoodOrderUtils.refreshShopSetting(shopSettingRecords);
    }

    /**
     * Presenter callback for the bind-code request; with isShow true, which the share clicks
     * request when no mp id is cached, the popup opens and the WeWork config is fetched.
     */
    @Override
    public void getWechatBindCode(boolean isShow) {
        if (isShow) {
            mShareWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            requestWeworkConfig();
        }
    }

    /**
     * Also used for errors from the booking child. The retry marks a retry in progress, refreshes
     * without the message count and refreshes the auth token 500 ms later.
     */
    @Override
    public void requestNetworkError(Throwable throwable) {
        LoginErrorUtil.getInstance().handle(getContext(), throwable, (dialog1, which) -> {
            LoginErrorUtil.getInstance().setRetrying();
            refreshData(false);
            mHandler.postDelayed(() -> ErrorUtil.getInstance().refreshAuthToken(), 500);
        });
    }

    /**
     * Builds the caller label shown under the two express buttons: number 123, name A and no
     * address give [123,A]; an address is appended right after, with no separator.
     */
    @Override
    public void refreshCall(String phoneNumber, String userName, String address) {

        mCallNumber = phoneNumber;
        mUserName = userName;

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        stringBuffer.append(mCallNumber);

        if (!TextUtils.isEmpty(mUserName)) {
            stringBuffer.append(",").append(mUserName);
        }

        if (!TextUtils.isEmpty(address)) {
            stringBuffer.append(address);
        }

        stringBuffer.append("]");

        if (!TextUtils.isEmpty(stringBuffer.toString())) {
            mOrderButtonsAdapter.updateButtonChildText(getStringRes(R.string.caption_customer_information), stringBuffer.toString());
            mOrderButtonsAdapter.updateButtonChildText(getStringRes(R.string.caption_book_now), stringBuffer.toString());
        }
    }

    /**
     * Clears the caller and passes null so both buttons drop their second line.
     */
    @Override
    public void refreshClearCall() {
        mCallNumber = "";
        mUserName = "";
        mOrderButtonsAdapter.updateButtonChildText(getStringRes(R.string.caption_customer_information), null);
        mOrderButtonsAdapter.updateButtonChildText(getStringRes(R.string.caption_book_now), null);
    }

    /**
     * A saved preference decides whether both express buttons show.
     */
    @Override
    public void refreshExpressOrder() {
        boolean isShow = SpUtil.getBoolean("express_order_settings", false);
        mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_customer_information), isShow);
        mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_book_now), isShow);
    }

    /**
     * In initView, refreshOnlineOrderNum runs after this and sets the online-order button again
     * from the module permission, so that setting wins.
     */
    @Override
    public void refreshExpressDepositManage() {
        boolean isShow = SpUtil.getBoolean("express_deposit_manage", false);
        mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_deposit_manage), isShow);
        mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_online_order), isShow);
    }

    /**
     * Shows the unhandled online order count in the caption when positive, else the plain caption;
     * the click handler matches either by contains.
     */
    @Override
    public void onOnlineOrderList(OnlineOrderListModel model) {
        int notBeDealedOrderCount = model.getData().getNotBeDealedOrderCount();
        if (notBeDealedOrderCount > 0) {
            mOrderButtonsAdapter.updateButtonText(getStringRes(R.string.caption_online_order), "线上订单（" + notBeDealedOrderCount + "）");
        } else {
            mOrderButtonsAdapter.updateButtonText(getStringRes(R.string.caption_online_order), "线上订单");
        }
    }

    @Override
    public void onCreateOrder(String phone, String userName) {
        jumpOrderTable(phone, userName, true);
    }

    /**
     * Any existing target tab is removed before one is added at position 0 and selected, which
     * calls switchTab. Amounts are floored, so 1234.8 shows as 1234. A target of zero or less
     * hides the sales panel.
     */
    @Override
    public void onPersonMonthTarget(PersonMonthTargetModel.TargetModel targetModel) {
        if (targetModel.getTargetOrderAmount() > 0) {
            for (int i = 0; i < tabContainer.getTabCount(); i++) {
                if (tabContainer.getTabAt(i).getTag().equals(TAB_TAG_TARGET)) {
                    tabContainer.removeTabAt(i);
                    break;
                }
            }
            tabContainer.addTab(tabContainer.newTab().setTag(TAB_TAG_TARGET).setText(R.string.caption_common_target), 0, true);
            tvSaleTargetValue.setText((int) Math.floor(targetModel.getTargetOrderAmount()) + "元");
            tvSaleFinishValue.setText((int) Math.floor(targetModel.getOrderAmount()) + "元");
            tvSaleFinishedValue.setText((int) Math.floor(targetModel.getOrderAmountRate()) + "%");
        } else {
            clSale.setVisibility(View.GONE);
        }
    }

    /**
     * Finished 3 of 8 shows 3/8 and a bar at 3 of 8; with no tasks the bar is 0 of 100 so it draws
     * empty.
     */
    @Override
    public void onTodayTask(TodayTaskModel todayTaskModel) {
        tvTaskNumber.setText(String.valueOf(todayTaskModel.getData().sumTaskCount));
        tvConfirmNumberValue.setText(String.valueOf(todayTaskModel.getData().confirmTaskCount));
        tvFinishNumberValue.setText(String.valueOf(todayTaskModel.getData().finishTaskCount));
        tvFinishPercent.setText(todayTaskModel.getData().getFinishTaskCount() + "/" + todayTaskModel.getData().sumTaskCount);

        if (todayTaskModel.getData().sumTaskCount > 0) {
            pbFinishPercent.setProgress(todayTaskModel.getData().getFinishTaskCount());
            pbFinishPercent.setMax(todayTaskModel.getData().getSumTaskCount());
        } else {
            pbFinishPercent.setProgress(0);
            pbFinishPercent.setMax(100);
        }
    }

    /**
     * Public refresh that first re-reads the good-day preference, then refreshes everything
     * including the message count.
     */
    public void refreshData() {
        if (mAuspiciousDayRv != null) {
            initAuspiciousDay();
        }
        refreshData(true);
    }

    /**
     * Also refreshes the booking child, but only while layout 0 is active.
     */
    public void refreshData(boolean isRefreshMsgNum) {
        if (mPresenter != null) {
            mPresenter.requestShopOrderSummary(mDate, mStartDate, mEndDate, isRefreshMsgNum);
            mPresenter.requestShopNoticeList();
            requestMonthTarget();
            requestTodayTask();
            refreshOnlineOrderNum();
        }
        if (mShowMode == 0 && mBookingFragment != null) {
            mBookingFragment.requestTableOrderList(isRefreshMsgNum);
            mBookingFragment.clearDisposable();
        }
    }

    /**
     * Needs mLoginUserBean and the button adapter, so it may only run after initView. With
     * permission it shows the button and asks for the list, whose count reaches onOnlineOrderList.
     */
    public void refreshOnlineOrderNum() {
        if (mLoginUserBean.getModulePermission().getPermissOnlinOrder() == 1) {
            mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_online_order), true);
            mPresenter.requestOnlineOrderList(0, 1);
        } else {
            mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_online_order), false);
        }
    }

    /**
     * 更新日历营业餐型信息
     */
    @Override
    public void getMealTimeType(boolean breakfast, boolean lunch, boolean dinner, boolean supper, boolean afternoonTea) {
        calendarView.setIsHaveBreakfast(breakfast);
        calendarView.setIsHaveLunch(lunch);
        calendarView.setIsHaveDinner(dinner);
        calendarView.setIsHaveSupper(supper);
        calendarView.setIsHaveAfternoonTea(afternoonTea);
        calendarView.initCalendarItemHeight();
    }

    /**
     * Skips everything until shop and user are cached. The meal list is also stored on the cached
     * front model for other screens. Lighting runs only when meal periods exist; the first
     * response restores the saved layout; a pending long press then opens the table screen for the
     * freshly loaded date.
     */
    @Override
    public void getShopOrderSummary(ShopOrderSummaryModel.ShopOrderSummary orderSummary, String date) {
        if (mFrontModel == null || mLoginUserBean == null) {
            return;
        }
        mMealTimeSummaryList = orderSummary.getMealTimeSummary();
        // 缓存营业餐段信息列表
        DataCacheUtil.getInstance().getFrontModel().setMealTimeSummaryList(mMealTimeSummaryList);
        if (showStatisticalData(orderSummary, date)) {
            // 营业餐段信息对象转Map
            mMealtimeSummaryMap = mPresenter.getMealTimeMap(mMealTimeSummaryList);
            if (TimeUtil.isToday(date)) {
                mIsToday = true;
            } else {
                mIsToday = false;
            }
            // 当前日期 并且 第一次进入页面
            if (mIsToday && mIsFirstRequest) {
                mIsFirstRequest = false;
                lightMealTodayAndFirst();
            } else {
                lightMealNotTodayAndNotFirst();
            }
        }
        if (mIsFirstShow) {
            showHistoryMode();
            mIsFirstShow = false;
        }
        if (mIsLongClick) {
            //长按日历，直接跳转点餐
            mIsLongClick = false;
            jumpOrderTable("", "", false);
        }
    }

    /**
     * Config's show mode is written by both layout methods, so the last layout used is restored.
     */
    private void showHistoryMode() {
        // 根据历史点餐方式再次展示当前点餐方式
        if (Config.getInstance().getShowMode() == 1) {
            showBookingMode();
        } else {
            showCalendarMode();
        }
    }

    /**
     * Converts summaries into the library's models for the month view. Good-day colours use two
     * maps: level to setting, and date to level; each date whose level has a setting gets that
     * setting's colour. Duplicate dates or levels keep the last entry. Color.parseColor throws for
     * a colour string it cannot parse.
     */
    @Override
    public void getCalendarSummary(List<ShopOrderSummaryModel.CalendarSummaryModel> summaryModels, CalendarGooddaysResModel goodDayModel) {
        if (calendarView == null) {
            return;
        }
        List<CalendarSummaryModel> calendarSummaryModels = new ArrayList<>();
        for (ShopOrderSummaryModel.CalendarSummaryModel calendarSummaryModel : summaryModels) {
            CalendarSummaryModel model = new CalendarSummaryModel();
            model.setMealDate(calendarSummaryModel.getMealDate());
            model.setBreakfast(calendarSummaryModel.getBreakfast());
            model.setLunch(calendarSummaryModel.getLunch());
            model.setDinner(calendarSummaryModel.getDinner());
            model.setSupper(calendarSummaryModel.getSupper());
            model.setAfterNoonTea(calendarSummaryModel.getAfterNoonTea());
            calendarSummaryModels.add(model);
        }
        calendarView.setMonthTableSummary(calendarSummaryModels, mYear, mMonth);

        List<SpecialDayColorModel> specialDayColorModels = new ArrayList<>();
        List<GradeModel> gradeModels = new ArrayList<>();
        if (goodDayModel != null && goodDayModel.getData() != null && goodDayModel.getData().getGooddayList() != null
                && goodDayModel.getData().getSettingList() != null) {
            Map<Object, CalendarGooddaysResModel.Setting> settingMap = new HashMap<>();
            for (CalendarGooddaysResModel.Setting setting : goodDayModel.getData().getSettingList()) {
                settingMap.put(setting.getLevel(), setting);
                gradeModels.add(new GradeModel(setting.getLevelName(), Color.parseColor(setting.getColour())));
            }
            Map<Integer, Object> gooddayMap = new HashMap<>();
            for (CalendarGooddaysResModel.Goodday goodday : goodDayModel.getData().getGooddayList()) {
                gooddayMap.put(goodday.getSetDate(), goodday.getLevel());
            }
            if (!settingMap.isEmpty() && !gooddayMap.isEmpty()) {
                for (Map.Entry<Integer, Object> entry : gooddayMap.entrySet()) {
                    CalendarGooddaysResModel.Setting setting = settingMap.get(entry.getValue());
                    if (setting != null) {
                        SpecialDayColorModel specialDayColorModel = new SpecialDayColorModel();
                        specialDayColorModel.setColor(Color.parseColor(setting.getColour()));
                        specialDayColorModel.setMealDate(entry.getKey());
                        specialDayColorModels.add(specialDayColorModel);
                    }
                }
            }
        }
        calendarView.setMonthSpecialDayColor(specialDayColorModels, mYear, mMonth);
        // The week view is updated 300 ms later, against the current selection, along with the
        // legend.
        calendarView.postDelayed(() -> {
            calendarView.setWeekSpecialDayColor(specialDayColorModels, mSelectCalendar);
            calendarView.setWeekTableSummary(calendarSummaryModels, mSelectCalendar);
            setAuspiciousDay(gradeModels);
        }, 300);
    }

    /**
     * Shows at most the first two notices; each notice line shown adds 20 dp to the header margin
     * (235, 255, 275) before the fit check runs again.
     */
    @Override
    public void getShopNoticeList(List<ShopNoticeListModel.ShopNoticeModel> noticeList) {
        mShopNoticeList = noticeList;
        mNoticeAdapter.setShopNoticeList(mShopNoticeList);
        if (mShopNoticeList.size() == 0) {
            rlShopNotice.setVisibility(View.GONE);
            tvShareNoticeContent1.setVisibility(View.GONE);
            tvShareNoticeContent2.setVisibility(View.GONE);
            calculateCalendarHeight(235);
        } else if (mShopNoticeList.size() == 1) {
            rlShopNotice.setVisibility(View.VISIBLE);
            tvShareNoticeContent1.setVisibility(View.VISIBLE);
            tvShareNoticeContent2.setVisibility(View.GONE);
            tvShareNoticeContent1.setText(TextUtils.isEmpty(mShopNoticeList.get(0).getContent()) ? "" : mShopNoticeList.get(0).getContent());
            calculateCalendarHeight(255);
        } else {
            rlShopNotice.setVisibility(View.VISIBLE);
            tvShareNoticeContent1.setVisibility(View.VISIBLE);
            tvShareNoticeContent2.setVisibility(View.VISIBLE);
            tvShareNoticeContent1.setText(TextUtils.isEmpty(mShopNoticeList.get(0).getContent()) ? "" : mShopNoticeList.get(0).getContent());
            tvShareNoticeContent2.setText(TextUtils.isEmpty(mShopNoticeList.get(1).getContent()) ? "" : mShopNoticeList.get(1).getContent());
            calculateCalendarHeight(275);
        }
    }

    /**
     * 展示统计信息
     *
     * @param orderSummary 数据源
     */
    private boolean showStatisticalData(ShopOrderSummaryModel.ShopOrderSummary orderSummary, String date) {

        ShopOrderSummaryModel.ShopOrderSummaryItem monthSummary = orderSummary.getMonthSummary();
        if (monthSummary != null) {
            tvOrderCount.setText(String.valueOf(monthSummary.getOrderNum()));
            tvTableCount.setText(String.valueOf(monthSummary.getTableNum()));
            tvPersonCount.setText(String.valueOf(monthSummary.getPeople()));
        } else {
            tvOrderCount.setText(String.valueOf(0));
            tvTableCount.setText(String.valueOf(0));
            tvPersonCount.setText(String.valueOf(0));
        }
        ShopOrderSummaryModel.ShopOrderSummaryItem daySummary = orderSummary.getDaySummary();
        if (daySummary != null) {
            tvDaySummary.setText(String.format(getResources().getString(R.string.caption_order_day_summary), TimeUtil.getMonthAndDayWithoutZero(date),
                    daySummary.getOrderNum(), daySummary.getTableNum(), daySummary.getPeople()));
        } else {
            tvDaySummary.setText(String.format(getResources().getString(R.string.caption_order_day_summary), TimeUtil.getMonthAndDayWithoutZero(date)
                    , 0, 0, 0));
        }
        if (mMealTimeSummaryList != null && mMealTimeSummaryList.size() > 0) {
            llMealtimeEmpty.setVisibility(View.GONE);
            mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_order_table), true);
            mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_order_detail), true);
        } else {
            mMealTimeInfoAdapter.setNewData(null);
            llMealtimeEmpty.setVisibility(View.VISIBLE);
            mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_order_table), false);
            mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_order_detail), false);
            mOrderButtonsAdapter.updateButtonState(getStringRes(R.string.caption_online_order), false);
            return false;
        }
        List<ShopOrderSummaryModel.OrderStatusSummaryModel> orderStatusSummaryList = orderSummary.getDayOrderStatusSummary();

        if (orderStatusSummaryList == null) {
            return true;
        }
        for (ShopOrderSummaryModel.MealTimeSummary mealTimeSummary : mMealTimeSummaryList) {
            // 1 早餐, 2 午餐, 3 晚餐, 4 夜宵, 5 下午茶
            switch (mealTimeSummary.getMealTimeTypeID()) {
                case 1:
                    mealTimeSummary.setResIcons(new int[]{R.drawable.ic_breakfast_normal, R.drawable.ic_breakfast_selected});
                    mealTimeSummary.setResTextColors(new int[]{R.color.theme_text_333, R.color.text_color_breakfast});
                    break;
                case 2:
                    mealTimeSummary.setResIcons(new int[]{R.drawable.ic_lunch_normal, R.drawable.ic_lunch_selected});
                    mealTimeSummary.setResTextColors(new int[]{R.color.theme_text_333, R.color.text_color_luncher});
                    break;
                case 3:
                    mealTimeSummary.setResIcons(new int[]{R.drawable.ic_dinner_normal, R.drawable.ic_dinner_selected});
                    mealTimeSummary.setResTextColors(new int[]{R.color.theme_text_333, R.color.text_color_dinner});
                    break;
                case 4:
                    mealTimeSummary.setResIcons(new int[]{R.drawable.ic_supper_normal, R.drawable.ic_supper_selected});
                    mealTimeSummary.setResTextColors(new int[]{R.color.theme_text_333, R.color.text_color_supper});
                    break;
                case 5:
                    mealTimeSummary.setResIcons(new int[]{R.drawable.ic_afternoon_tea_normal, R.drawable.ic_afternoon_tea_selected});
                    mealTimeSummary.setResTextColors(new int[]{R.color.theme_text_333, R.color.text_color_afternoon_tea});
                    break;
                default:
                    break;
            }
            mealTimeSummary.setMealTimeTypeName(FoodOrderUtils.getMealTimeTypeName(mealTimeSummary.getMealTimeTypeID()));
            // 填充统计数据
            for (ShopOrderSummaryModel.OrderStatusSummaryModel orderStatusSummaryModel : orderStatusSummaryList) {
                if (mealTimeSummary.getMealTimeTypeID() == orderStatusSummaryModel.getMealTimeTypeID()) {
                    mealTimeSummary.setOrderSummary(orderStatusSummaryModel);
                }
            }
        }
        mMealTimeInfoAdapter.setNewData(mMealTimeSummaryList);
        return true;
    }

    /**
     * Times are HHmm integers, and times from 0 to 400 count as the previous night by adding 2400,
     * so 0130 becomes 2530. If the front model says the previous day's supper is still running,
     * supper is picked outright. Otherwise periods are tried in the order breakfast, lunch,
     * afternoon tea, dinner, supper, and the first for which comPareTime against its end time is
     * false wins; with no match the last card is lit.
     */
    private void lightMealTodayAndFirst() {
        Log.d(MEAL_TIME_TAG, "当天且为首次点亮: ");
        mDefaultMealTimeSummary = null;
        // 获取所有营业餐段对象
        ShopOrderSummaryModel.MealTimeSummary breakfastSummary = mMealtimeSummaryMap.get(1);
        ShopOrderSummaryModel.MealTimeSummary lunchSummary = mMealtimeSummaryMap.get(2);
        ShopOrderSummaryModel.MealTimeSummary dinnerSummary = mMealtimeSummaryMap.get(3);
        ShopOrderSummaryModel.MealTimeSummary supperSummary = mMealtimeSummaryMap.get(4);
        ShopOrderSummaryModel.MealTimeSummary afternoonTeaSummary = mMealtimeSummaryMap.get(5);

        if (mFrontModel.isBeforeDaySupper()) {
            mDefaultMealTimeSummary = supperSummary;
        } else {
            // 获取当前餐段
            int currentTime = Integer.valueOf(TimeUtil.getRealNowTimeString("HHmm"));
            if (supperSummary != null) {
                int supperEndTime;
                // -1 means the front model has no supper end time of its own, so the period's end
                // time is used.
                if (mFrontModel.getSupperEndTime() == -1) {
                    supperEndTime = supperSummary.getEndTime();
                } else {
                    supperEndTime = mFrontModel.getSupperEndTime();
                }
                supperEndTime = (supperEndTime >= 0 && supperEndTime <= 400) ? supperEndTime + 2400 : supperEndTime;
                if (!TimeUtil.comPareTime((currentTime >= 0 && currentTime <= 400) ? currentTime + 2400 : currentTime, supperEndTime)) {
                    if (currentTime >= 0 && currentTime <= 400) {
                        currentTime = currentTime + 2400;
                    }
                }
            } else {
                // 夜宵右移至次日
                if (currentTime >= 0 && currentTime <= 400) {
                    currentTime = currentTime + 2400;
                }
            }
            boolean isIn = false;
            if (breakfastSummary != null && !TimeUtil.comPareTime(currentTime, breakfastSummary.getEndTime())) {
                mDefaultMealTimeSummary = breakfastSummary;
                isIn = true;
            }
            if (lunchSummary != null && !isIn && !TimeUtil.comPareTime(currentTime, lunchSummary.getEndTime())) {
                mDefaultMealTimeSummary = lunchSummary;
                isIn = true;
            }
            if (afternoonTeaSummary != null && !isIn && !TimeUtil.comPareTime(currentTime, afternoonTeaSummary.getEndTime())) {
                mDefaultMealTimeSummary = afternoonTeaSummary;
                isIn = true;
            }
            if (dinnerSummary != null && !isIn && !TimeUtil.comPareTime(currentTime, dinnerSummary.getEndTime())) {
                mDefaultMealTimeSummary = dinnerSummary;
                isIn = true;
            }

            if (supperSummary != null && !isIn) {
                int supperEndTime;
                if (mFrontModel.getSupperEndTime() == -1) {
                    supperEndTime = supperSummary.getEndTime();
                } else {
                    supperEndTime = mFrontModel.getSupperEndTime();
                }
                supperEndTime = (supperEndTime >= 0 && supperEndTime <= 400) ? supperEndTime + 2400 : supperEndTime;
                currentTime = (currentTime >= 0 && currentTime <= 400) ? currentTime + 2400 : currentTime;
                if (TimeUtil.comPareTime(currentTime, supperEndTime)) {
                    isIn = false;
                } else {
                    isIn = true;
                }
                if (isIn) {
                    mDefaultMealTimeSummary = supperSummary;
                }
            }
        }

        if (mDefaultMealTimeSummary != null) {
            int defaultMealTimeType = mDefaultMealTimeSummary.getMealTimeTypeID();
            mMealTimeInfoAdapter.selectMealType(defaultMealTimeType);
            Log.d(MEAL_TIME_TAG, "当前时间有所属餐段: " + TimeUtil.getMealTimeType(defaultMealTimeType));
        } else {
            // 当前时间没有所属餐段，选择最后一个餐段
            showNoMealDefaultLightToday();
        }
    }

    /**
     * 今天无所属餐段时，默认点亮最后一个
     */
    private void showNoMealDefaultLightToday() {
        int size = mMealTimeInfoAdapter.getData().size();
        if (size > 0) {
            mMealTimeInfoAdapter.selectPosition(size - 1);
            ShopOrderSummaryModel.MealTimeSummary item = mMealTimeInfoAdapter.getItem(size - 1);
            Log.d(MEAL_TIME_TAG, "当前时间没有所属餐段，选择最后一个餐段: " + TimeUtil.getMealTimeType(item.getMealTimeTypeID()));
        }
    }

    /**
     * Keeps the previous meal type only if the new date also serves it; otherwise -1 is passed and
     * the adapter chooses.
     */
    private void lightMealNotTodayAndNotFirst() {
        ShopOrderSummaryModel.MealTimeSummary timeTypeSummary = mDefaultMealTimeSummary;
        int defaultMealTimeType = -1;
        if (timeTypeSummary != null && mMealtimeSummaryMap != null) {
            ShopOrderSummaryModel.MealTimeSummary summary = mMealtimeSummaryMap.get(timeTypeSummary.getMealTimeTypeID());
            if (summary != null) {
                defaultMealTimeType = mDefaultMealTimeSummary.getMealTimeTypeID();
            }
        }
        Log.d(MEAL_TIME_TAG, "非今天或非首次，选择上一次默认餐段：" + (defaultMealTimeType == -1 ? "没有" : TimeUtil.getMealTimeType(defaultMealTimeType)));
        mMealTimeInfoAdapter.selectNotTodayOrNotFirst(defaultMealTimeType);
    }

    /**
     * 选中日期
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isIsClick) {
        this.mDate = calendar.toString();
        this.mYear = calendar.getYear();
        this.mMonth = calendar.getMonth();
        this.mWeek = calendar.getWeek();
        this.mDay = calendar.getDay();
        this.mStartDate = TimeUtil.getSummaryStartDate(mYear, mMonth);
        this.mEndDate = TimeUtil.getSummaryEndDate(mYear, mMonth);
        this.mSelectCalendar = calendar;
        if (mBookingFragment != null) {
            mBookingFragment.refreshMealDate(Integer.valueOf(mDate));
        }
        if (mShowMode == 1) {
            tvYearMonthDay.setText(String.format(getStringRes(R.string.caption_year_month), mYear, mMonth));
            if (isIsClick) {
                calendarView.shrink();
            } else {
                mPresenter.requestShopOrderSummary(mDate, mStartDate, mEndDate);
            }
        } else {
            tvYearMonthDay.setText(String.format(getStringRes(R.string.caption_year_month_day_space), mYear, mMonth, mDay));
            tvYearMonth.setText(String.format(getStringRes(R.string.caption_year_month), mYear, mMonth));
            if (isIsClick) {
                mIsShowBookingCalendar = false;
                showCalendarMode();
            }
            mPresenter.requestShopOrderSummary(mDate, mStartDate, mEndDate);
        }
        mIsLongClick = false;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Only sets a flag; the jump waits for getShopOrderSummary so it uses the new date's meal
     * data.
     */
    @Override
    public void onCalendarLongClick(Calendar calendar) {
        mIsLongClick = true;
    }

    @Override
    public void onCalendarLongClickOutOfRange(Calendar calendar) {

    }

    /**
     * 标题栏点击选择日期
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        this.mDate = TimeUtil.getStringByDate(date);
        if (TimeUtil.isTodayBefore(mDate)) {
            this.mDate = TimeUtil.getRealNowTimeString("yyyyMMdd");
        }
        this.mYear = TimeUtil.getYearByString(mDate);
        this.mMonth = TimeUtil.getMonthByString(mDate);
        this.mWeek = TimeUtil.getWeekDay(mDate, "yyyyMMdd");
        this.mDay = TimeUtil.getDayByString(mDate);
        this.mStartDate = TimeUtil.getSummaryStartDate(mYear, mMonth);
        this.mEndDate = TimeUtil.getSummaryEndDate(mYear, mMonth);
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
        mSelectCalendar = calendarView.getSelectedCalendar();
    }

    private void initListener() {
        // throttleFirst drops repeat taps within the window; disposables are handed to the base
        // fragment.
        addDisposable(RxView.clicks(tvToday).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> toToday()));

        addDisposable(RxView.clicks(tvMode).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // The toggle flips between the two layouts based on the current mShowMode.
                    if (mShowMode == 1) {
                        showCalendarMode();
                    } else {
                        showBookingMode();
                    }
                }));

        // If the calendar measures taller than its parent, the bottom area gets that overflow plus
        // 40 px as bottom padding: parent 1000, calendar 1200, padding 240.
        cldLayout.setOnMeasureListener((width, height) -> {
            ViewGroup parent = (ViewGroup) cldLayout.getParent();
            if (parent == null) {
                return;
            }
            int parentH = parent.getHeight();
            if (parentH > 0 && parentH < height) {
                relBottom.setPadding(relBottom.getPaddingLeft(), relBottom.getPaddingTop(), relBottom.getPaddingRight(), height - parentH + 40);
            }
        });
    }

    /**
     * The calendar layout shrinks onto today; layout 0 closes the full calendar and reloads the
     * booking view.
     */
    private void toToday() {
        if (calendarView != null) {
            calendarView.refreshDate();
            calendarView.scrollToCurrent();
            if (mShowMode == 1) {
                calendarView.shrink();
            } else {
                mIsShowBookingCalendar = false;
                showCalendarMode();
            }
        }
    }

    @OnClick({R.id.tv_task, R.id.iv_avator, R.id.tv_shop_name, R.id.tv_year_month, R.id.tv_year_month_day,
            R.id.iv_calendar_sample, R.id.cl_task, R.id.cl_sale, R.id.rl_tab, R.id.rl_shop_notice,
            R.id.tv_share
    })
    public void onViewClicked(View view) {
        // Current time in yyyyMMddHHmmss, used to choose a picker's starting date when the
        // selected date compares as earlier.
        String currentTime = TimeUtil.getRealNowTimeString("yyyyMMddHHmmss");
        switch (view.getId()) {
            case R.id.tv_share:
                showShareWechatMode("");
                // Without a cached mp id, the popup waits for the bind-code response in
                // getWechatBindCode.
                if (DataCacheUtil.getInstance().getMpID() == null) {
                    mPresenter.requestWechatBindCode(true, true);
                } else {
                    mShareWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    requestWeworkConfig();
                }
                break;
            case R.id.iv_avator:
                // Request codes 113 and 116 come back to the activity, not to this fragment.
                getActivity().startActivityForResult(new Intent(getContext(), PersonalMsgActivity.class), 113);
                break;

            case R.id.tv_shop_name:
                getActivity().startActivityForResult(new Intent(getContext(), ShopListActivity.class), 116);
                break;

            case R.id.tv_year_month:
                // 根据选中日期与当前时间的比较决定选择器的初始日期
                if (TimeUtil.comPareDateType1(mDate, currentTime)) {
                    pvTimeCalendar.setDate(TimeUtil.getCalendarByStrDate(mDate));
                } else {
                    pvTimeCalendar.setDate(TimeUtil.getCalendarByStrDate(currentTime));
                }
                pvTimeCalendar.show();
                break;
            case R.id.tv_year_month_day:
                if (mShowMode == 1) {
                    // 根据选中日期与当前时间的比较决定选择器的初始日期
                    if (TimeUtil.comPareDateType1(mDate, currentTime)) {
                        pvTimeBook.setDate(TimeUtil.getCalendarByStrDate(mDate));
                    } else {
                        pvTimeBook.setDate(TimeUtil.getCalendarByStrDate(currentTime));
                    }
                    pvTimeBook.show();
                } else {
                    // In layout 0 the header date toggles the full calendar over the booking view.
                    if (!mIsShowBookingCalendar) {
                        showCalendarView();
                    } else {
                        showCalendarMode();
                    }
                    mIsShowBookingCalendar = !mIsShowBookingCalendar;
                }
                break;
            case R.id.iv_calendar_sample:
                createCalendarSampleDialog(mSampleMode);
                break;
            case R.id.rl_shop_notice:
                showShareNoticeMode();
                if (DataCacheUtil.getInstance().getMpID() == null) {
                    mPresenter.requestWechatBindCode(true, true);
                } else {
                    mShareWindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    requestWeworkConfig();
                }
                break;
            case R.id.tv_task:
                Intent intent = new Intent(getActivity(), WorkerTaskSummaryActivity.class);
                // The user id is attached only with task-manage permission.
                if (DataCacheUtil.getInstance().getLoginUserBean().getModulePermission().getPermissTaskManage() == 1) {
                    intent.putExtra("user_id", DataCacheUtil.getInstance().getLoginUserBean().getId());
                }
                startActivity(intent);
                break;
            case R.id.cl_task:
                startActivity(new Intent(getActivity(), HomeTaskActivity.class));
                break;
            case R.id.rl_tab:
                switchFold(!mIsFold);
                break;
            case R.id.cl_sale:
                startActivity(new Intent(getActivity(), SaleSummaryActivity.class));
                break;
        }
    }

    /**
     * 跳转到点餐桌位页面
     */
    private void jumpOrderTable(String phone, String name, boolean isExpressOrder) {
        if (mMealtimeTypeID == 0) {
            showToast(getString(R.string.hint_order_please_choose_meal_type_time));
            return;
        }
        mDefaultMealTime = String.valueOf(DataCacheUtil.getInstance().getDefaultMealTime(
                Integer.parseInt(mDate), mMealtimeTypeID, mFrontModel.getIsOutSale()));
        startActivity(new Intent(getActivity(), OrderTableActivity.class)
                .putExtra("OrderFragment.extra_date", mDate)
                .putExtra("OrderFragment.extra_mealtimetypeid", mMealtimeTypeID)
                .putExtra("OrderFragment.extra_default_meal_time", mDefaultMealTime)
                .putExtra("OrderFragment.extra_week", mWeek)
                .putExtra("OrderFragment.extra_phone", phone)
                .putExtra("OrderFragment.express_order", isExpressOrder)
                .putExtra("OrderFragment.extra_username", name));
    }

    /**
     * 跳转到单据查询界面
     */
    private void jumpOrderQuery() {
        if (null != mLoginUserBean && null != mLoginUserBean.getModulePermission()
                && mLoginUserBean.getModulePermission().getPermissQueryOrder() == 0) {
            showToast(getString(R.string.dialog_no_query_order_permission));
            return;
        }
        if (mMealtimeTypeID == 0) {
            showToast(getString(R.string.hint_order_please_choose_meal_type_time));
            return;
        }
        mDefaultMealTime = String.valueOf(DataCacheUtil.getInstance().getDefaultMealTime(
                Integer.parseInt(mDate), mMealtimeTypeID, mFrontModel.getIsOutSale()));
        startActivity(new Intent(getActivity(), OrderQueryActivity.class)
                .putExtra("OrderFragment.extra_date", mDate)
                .putExtra("OrderFragment.extra_mealtimetypeid", mMealtimeTypeID)
                .putExtra("OrderFragment.extra_default_meal_time", mDefaultMealTime)
                .putExtra("OrderFragment.extra_week", mWeek));
    }

    /**
     * Cannot be cancelled from outside; the positive button only dismisses it.
     */
    private void createCalendarSampleDialog(int sampleMode) {
        new CalendarSampleDialog.Builder(getActivity())
                .setPositiveButton((dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .setCancelableMethod(false)
                .setSampleMode(sampleMode)
                .createButtonDialog()
                .show();
    }

    /**
     * Re-reads the cached user and reloads only the avatar.
     */
    public void refreshAvator() {
        mLoginUserBean = DataCacheUtil.getInstance().getLoginUserBean();
        Glide.with(getContext())
                .load(mLoginUserBean.getHeadImgPath())
                .apply(new RequestOptions().dontAnimate().circleCrop().error(R.drawable.ic_order_default_avator))
                .into(ivAvator);
    }

    /**
     * Does nothing until the booking child exists.
     */
    public void clearSelectTableList() {
        if (mBookingFragment != null) {
            mBookingFragment.clearSelectTableAndStatus();
            mBookingFragment.requestAllAreaList();
        }
    }

    /**
     * Moves the top content into the collapsing toolbar and the bottom area into the coordinator
     * with a scrolling behaviour. If a view is still attached elsewhere, addView throws
     * IllegalStateException, which is caught and printed, and the mode state below is still
     * updated.
     */
    public void showBookingMode() {
        try {
            llParent.removeView(llTopContent);
            llParent.removeView(rlBtm);
            ctlTop.addView(llTopContent);
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            cdlTop.addView(rlBtm, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mShowMode = 1;
        mSampleMode = 0;
        Config.getInstance().setShowMode(mShowMode);
        cldLayout.setVisibility(View.VISIBLE);
        rlContainer.setVisibility(View.VISIBLE);
        btnOccupy.setVisibility(View.GONE);
        flBookingContainer.setVisibility(View.GONE);
        viewLineBooking.setVisibility(View.GONE);
        tvYearMonth.setVisibility(View.GONE);
        tvYearMonthDay.setText(String.format(getStringRes(R.string.caption_year_month), mYear, mMonth));
        tvMode.setText(getStringRes(R.string.caption_calendar_mode));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_order_calendar);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvMode.setCompoundDrawables(drawable, null, null, null);
        calendarView.setIsCanSlide(true);
        calendarView.shrink();
        mIsShowBookingCalendar = false;
    }

    /**
     * Moves both views back under llParent, the reverse of showBookingMode. The booking child is
     * created on first use with the current date and added with commitAllowingStateLoss, so adding
     * after state is saved does not throw; later calls reload its tables.
     */
    public void showCalendarMode() {
        try {
            ctlTop.removeView(llTopContent);
            cdlTop.removeView(rlBtm);
            llParent.addView(llTopContent);
            llParent.addView(rlBtm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mShowMode = 0;
        mSampleMode = 1;
        Config.getInstance().setShowMode(mShowMode);
        cldLayout.setVisibility(View.GONE);
        rlContainer.setVisibility(View.GONE);
        btnOccupy.setVisibility(View.GONE);
        flBookingContainer.setVisibility(View.VISIBLE);
        viewLineBooking.setVisibility(View.VISIBLE);
        tvYearMonth.setVisibility(View.GONE);
        tvYearMonth.setText(String.format(getStringRes(R.string.caption_year_month), mYear, mMonth));
        tvYearMonthDay.setText(String.format(getStringRes(R.string.caption_year_month_day_space), mYear, mMonth, mDay));
        tvMode.setText(getStringRes(R.string.caption_booking_mode));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_order_mealtype);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvMode.setCompoundDrawables(drawable, null, null, null);
        llShopMsg.setVisibility(View.VISIBLE);
        viewOccupy.setVisibility(View.GONE);
        if (mBookingFragment == null) {
            mBookingFragment = BookingFragment.newInstance(Integer.valueOf(mDate));
            mBookingFragment.setOnRequestErrorListener(throwable -> requestNetworkError(throwable));
            getChildFragmentManager().beginTransaction().add(R.id.fl_booking_container, mBookingFragment).commitAllowingStateLoss();
            mBookingFragment.setOnAnalyzeDefaultTimeListener(this);
        } else {
            mBookingFragment.requestTableOrderList();
        }
    }

    /**
     * Shows the expanded calendar over the booking view in layout 0 and locks sliding;
     * showCalendarMode hides it again.
     */
    private void showCalendarView() {
        mSampleMode = 0;
        cldLayout.setVisibility(View.VISIBLE);
        rlContainer.setVisibility(View.GONE);
        btnOccupy.setVisibility(View.VISIBLE);
        viewLineBooking.setVisibility(View.GONE);
        tvYearMonth.setVisibility(View.VISIBLE);
        tvYearMonth.setText(String.format(getStringRes(R.string.caption_year_month), mYear, mMonth));
        calendarView.expand();
        calendarView.setIsCanSlide(false);
    }

    /**
     * Builds a calendar cell mark from a date, colour and label.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color,
                                       String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Five legend entries per row; an empty list leaves any existing legend in place.
     */
    private void setAuspiciousDay(List<GradeModel> gradeModels) {
        if (gradeModels == null || gradeModels.isEmpty()) {
            return;
        }
        mAuspiciousDayRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mAuspiciousDayRv.setAdapter(new AuspiciousDayAdapter(getContext(), gradeModels));
    }

    /**
     * Lets the booking child use the same default-time lookup as the jumps, for the selected date.
     */
    @Override
    public int getDefaultTime(int mealTimeType) {
        return DataCacheUtil.getInstance().getDefaultMealTime(
                Integer.parseInt(mDate), mealTimeType, mFrontModel.getIsOutSale());
    }


    @Override
    public OrderFragmentPresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * An inactive or missing config hides the WeWork button and clears the stored config.
     */
    @Override
    public void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig config) {
        if (config != null && config.isActiveOfAndroid()) {
            mWeworkShareConfig = config.getModel();
            tvShareWework.setVisibility(View.VISIBLE);
        } else {
            mWeworkShareConfig = null;
            tvShareWework.setVisibility(View.GONE);
        }
    }
}
