/*
 * Shows a full-screen popup in which the user picks a date on a month calendar, then a meal-period
 * tab and a time, and hands the result back through TimeChangedListener. Each date change from the
 * constructor or a calendar selection sends a server request for that day's meal-period summary
 * and calendar highlight data. When a nonzero lineUpTableID is given, a booked-times request runs
 * first, and its stored result is used to strip booked slots from the offered times. The summary
 * reply rebuilds the tabs and the radio buttons of times, or, when mIsOutSale is 1, an hour/minute
 * wheel bounded by the meal period. Confirming passes the date, meal type, HHmm time and weekday
 * to the listener, unbinds the views and dismisses.
 */
package com.pelvatix.dingduoduo.module.order.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.AuspiciousDayAdapter;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.GradeModel;
import com.haibin.calendarview.SpecialDayColorModel;
import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetShopOrderSummaryForTimePWUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetLineUpBookedTimeListUseCase;
import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.MergeShopOrderSummaryAndCalendarGoodDaysModel;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.order.LineUpBookedTimeListReqModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.base.ui.activity.BaseActivity;
import com.pelvatix.dingduoduo.base.ui.util.ViewUtil;
import com.pelvatix.dingduoduo.base.ui.view.FlowRadioGroup;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.util.DataCacheUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Acts as its own listener for three widgets: the month calendar reports date taps to
 * onCalendarSelect, the year/month/day wheel reports to onTimeSelect, and the meal-period tabs
 * report to onTabSelected.
 */
public class TimePopupWindow extends PopupWindow
        implements CalendarView.OnCalendarSelectListener,
        TimePickerView.OnTimeSelectListener,
        TabLayout.OnTabSelectedListener {

    private static final String TAG = "TimePopupWindow";

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.rl_tool)
    RelativeLayout rlTool;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_year_and_month)
    TextView tvYearAndMonth;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_date_cover)
    Button btnDateCover;
    @BindView(R.id.tl_type)
    TabLayout tabLayout;
    @BindView(R.id.ll_time_container)
    View llTimeContainer;
    @BindView(R.id.frg_condition_type)
    FlowRadioGroup frg;
    @BindView(R.id.fl_outsale_time_container)
    FrameLayout flOutSaleTimeContainer;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.cld_layout)
    CalendarLayout cldLayout;
    @BindView(R.id.rv_auspicious_day)
    RecyclerView mAuspiciousDayRv;

    private Unbinder mUnbinder;
    /**
     * Used for toasts, string lookups and the loading indicator; network callbacks check
     * isFinishing before touching it.
     */
    private BaseActivity mContext;
    /**
     * May stay null, in which case confirming only closes the popup.
     */
    private TimeChangedListener listener;
    /**
     * 是否允许点选'过去日期'
     **/
    private boolean mIsBeforeDayCanUse = false;
    /**
     * Year/month/day wheel opened from the year-month caption; its picks only move the calendar.
     */
    private TimePickerView pvTime;
    /**
     * Built only when mIsOutSale is 1, and rebuilt on every showTime call in that mode.
     */
    private TimePickerView pvTimeOutSale;
    /**
     * Selected date as a yyyyMMdd string; it is cut with substring(0,4), (4,6) and (6), and also
     * parsed whole with Integer.valueOf/parseInt, so it must stay eight digits.
     */
    private String mDate;
    /**
     * Date the popup opened on, after moving a past date up to today; removeLineUpBookedTime
     * compares it with mDate.
     */
    private String mDateCache;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Weekday of mDate; onTimeSelect derives it as DAY_OF_WEEK minus 1, giving 0 for Sunday
     * through 6 for Saturday.
     */
    private int mWeek;
    /**
     * Chosen time as a four-digit HHmm string, left-padded with zeros; the out-sale wheel writes
     * "2400" instead of "0000".
     */
    private String mDefaultMealTime;
    /**
     * Time the popup opened with, padded to four digits; kept so that slot is not removed as
     * booked when mFrom is 2 on the opening date.
     */
    private String mDefaultMealTimeCache;
    /**
     * Meal-period type; onTabSelected and refeshTab handle only the values 1 to 5.
     */
    private int mMealtimeTypeID;
    /**
     * Opening timestamp in yyyyMMddHHmmss, used only to choose where the date wheel starts.
     */
    private String mCurrentDateTime;
    /**
     * Labels of the selectable times; the radio-button listener strips ':' from them to get HHmm.
     */
    private List<String> mMealTimes;
    /**
     * Shared cached object; each summary reply writes its meal-period list back into it.
     */
    private FrontModel mFrontModel;
    private List<ShopOrderSummaryModel.MealTimeSummary> mMealTimeSummaryList;
    private GetShopOrderSummaryForTimePWUseCase mGetShopOrderSummaryForTimePWUseCase;
    //区域预定表时使用的
    private GetLineUpBookedTimeListUseCase mGetLineUpBookedTimeListUseCase;
    /**
     * 区域预定时已经被订的时间
     */
    private List<Integer> mLineUpBookedTimeList;
    /**
     * Nonzero switches every date change to the booked-times request followed by the summary
     * request.
     */
    private int mLineUpTableID;
    /**
     * The value 3 shows btnDateCover; the value 2 keeps the opening time selectable even when it
     * is booked.
     */
    private int mFrom;
    /** 为1时只显示时分选择器 */
    private int mIsOutSale;

    /**
     * Takes effect for any confirmation that happens after this call.
     */
    public void setListener(TimeChangedListener listener) {
        this.listener = listener;
    }


    /**
     * Views must be bound before initData and initView run, because both write to bound fields.
     * When past days are not allowed and defaultDate is before today, date, date cache and weekday
     * all move to today. defaultMealTime is padded to four digits, so "930" becomes "0930", to
     * match the HHmm form used by the radio buttons and pickers. initData runs before initView, so
     * the first data request is sent before the calendar and pickers are configured.
     */
    public TimePopupWindow(BaseActivity context,
                           String defaultDate,
                           int defaultWeek,
                           int defaultMealTimeType,
                           String defaultMealTime,
                           boolean isBeforeDayCanUse,
                           int lineUpTableID,
                           int from,
                           int isOutSale) {
        // Created before any request is sent, so showTime and removeLineUpBookedTime never see
        // null lists from the start.
        mMealTimes = new ArrayList<>();
        mLineUpBookedTimeList = new ArrayList<>();
        //init View
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_time, null);
        // Must come before initData, which sets tvTitle and tvYearAndMonth.
        mUnbinder = ButterKnife.bind(this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        mContext = context;
        mIsBeforeDayCanUse = isBeforeDayCanUse;
        mDate = defaultDate;
        mDateCache = mDate;
        mWeek = defaultWeek;
        // Moving to today keeps the start date inside the calendar range that initCalendar sets
        // when past days are disallowed.
        if (!mIsBeforeDayCanUse && TimeUtil.isTodayBefore(mDate)) {
            mDate = TimeUtil.getRealNowTimeString("yyyyMMdd");
            mDateCache = mDate;
            mWeek = TimeUtil.getWeekDay(mDateCache, "yyyyMMdd");
        }
        mYear = TimeUtil.getYearByString(mDate);
        mMonth = TimeUtil.getMonthByString(mDate);
        mDay = TimeUtil.getDayByString(mDate);
        mMealtimeTypeID = defaultMealTimeType;
        if (defaultMealTime.length() < 4) {
            defaultMealTime = TimeUtil.addZeroLeft(defaultMealTime, 4);
        }
        mDefaultMealTime = defaultMealTime;
        mDefaultMealTimeCache = mDefaultMealTime;
        // Captured once; later selections do not refresh it.
        mCurrentDateTime =
                TimeUtil.getRealNowTimeString("yyyyMMddHHmmss");
        mLineUpTableID = lineUpTableID;
        mFrom = from;
        mIsOutSale = isOutSale;
        initData();
        initView();
    }

    /**
     * Same as the full constructor with isOutSale 0, so the radio-button time list is used instead
     * of the hour/minute wheel.
     */
    public TimePopupWindow(BaseActivity context,
                           String defaultDate,
                           int defaultWeek,
                           int defaultMealTimeType,
                           String defaultMealTime,
                           boolean isBeforeDayCanUse,
                           int lineUpTableID,
                           int from){
        this(context,defaultDate,defaultWeek,defaultMealTimeType,defaultMealTime,
                isBeforeDayCanUse,lineUpTableID,from,0);
    }

    /**
     * Fills the header from the cached FrontModel, then sends the first request for mDate; the
     * reply later replaces mMealTimeSummaryList.
     */
    private void initData() {
        tvTitle.setText(R.string.caption_order_choose_time);
        mFrontModel = DataCacheUtil.getInstance().getFrontModel();
        mMealTimeSummaryList = mFrontModel.getMealTimeSummaryList();
        tvYearAndMonth.setText(
                String.format(App.getContext().getResources().getString(R.string.caption_year_month),
                        mYear,
                        mMonth));
        //进入界面时先计算数据
        if(mLineUpTableID != 0){
            //区域预订界面进入本页面
            requestLineUpBookedMealTimeList(Integer.valueOf(mDate), mLineUpTableID);
        } else {
            //加单界面进入本页面
            requestShopOrderSummary(mDate, true);
        }
    }

    /**
     * Shows exactly one of the two time areas according to mIsOutSale, then builds the calendar
     * and both pickers. The dismiss listener disposes any pending request, so neither observer
     * acts after the popup closes.
     */
    private void initView() {
        if(mFrom == 3){
            btnDateCover.setVisibility(View.VISIBLE);
        } else {
            btnDateCover.setVisibility(View.GONE);
        }
        llTimeContainer.setVisibility(mIsOutSale == 1 ? View.GONE : View.VISIBLE);
        flOutSaleTimeContainer.setVisibility(mIsOutSale == 1 ? View.VISIBLE : View.GONE);
        initCalendar();
        initTimePicker();
        initOutSalePicker();
        setOnDismissListener(() -> {
            if (mGetShopOrderSummaryForTimePWUseCase != null) {
                mGetShopOrderSummaryForTimePWUseCase.dispose();
            }
            if (mGetLineUpBookedTimeListUseCase != null) {
                mGetLineUpBookedTimeListUseCase.dispose();
            }
        });
    }

    /**
     * Times here are HHmm integers, and values of 2400 or more are wrapped back into one day. For
     * example, a period of 1700 to 2500 gives end 100, so the wheel runs from 17:00 today to 01:00
     * the next day. A default of "2430" gives hour 24, wrapped to 0, and minute 30. The period is
     * looked up by the weekday of mDate and mMealtimeTypeID.
     */
    private void initOutSalePicker(){
        if(mIsOutSale != 1){
            return;
        }
        FrontModel.MealtimeEntity mealtimeEntity = DataCacheUtil.getInstance().getMealtimeEntity(
                TimeUtil
                        .getWeekDay(mDate, "yyyyMMdd"),
                mMealtimeTypeID);
        int startTime = mealtimeEntity.getStartTime();
        // Example: a start of 2430 becomes 30, that is 00:30.
        if (mealtimeEntity.getStartTime() >= 2400) {
            startTime = startTime - 2400;
        }
        int endTime = mealtimeEntity.getEndTime();
        if (endTime >= 2400) {
            endTime = endTime - 2400;
        }
        int startHour = startTime / 100;
        int startMin = startTime % 100;
        int endHour = endTime / 100;
        int endMin = endTime % 100;
        // The integer division keeps only the hour, so "1845" gives 18 here and 45 from the modulo
        // below.
        int defaultMealTime = Integer.parseInt(mDefaultMealTime)/100;
        defaultMealTime = defaultMealTime >= 24 ? defaultMealTime - 24 : defaultMealTime;
        int defaultMealTimeMin = Integer.parseInt(mDefaultMealTime) % 100;

        // All three calendars start from today's date. When the period runs past midnight, the end
        // and an early default move to the next day. The wheel then limits the choice to the
        // meal period's clock range.
        Calendar calendarStart = TimeUtil.getRealNowTimeCalendar();
        calendarStart.set(Calendar.HOUR_OF_DAY, startHour);
        calendarStart.set(Calendar.MINUTE, startMin);
        Calendar calendarEnd = TimeUtil.getRealNowTimeCalendar();
        calendarEnd.set(Calendar.HOUR_OF_DAY, endHour);
        calendarEnd.set(Calendar.MINUTE, endMin);
        Calendar calendar = TimeUtil.getRealNowTimeCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, defaultMealTime);
        calendar.set(Calendar.MINUTE, defaultMealTimeMin);
        if (calendarEnd.before(calendarStart)) {
            calendarEnd.add(Calendar.DAY_OF_MONTH, 1);
            if (calendar.before(calendarStart)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // Debug output of the inputs and the computed wheel range.
        Log.d(TAG,"mealtimeEntity: " + mealtimeEntity.toString());
        Log.d(TAG,"mDate: " + mDate + " mMealTimeTypeId: " + mMealtimeTypeID);
        Log.d(TAG,"mDefaultMealTime: " + mDefaultMealTime);
        Log.d(TAG,"Date range: " + TimeUtil
                .getStringByCalendar(calendarStart,"yyyy年M月d日 HH:mm") +
                "-" + TimeUtil
                .getStringByCalendar(calendarEnd,"yyyy年M月d日 HH:mm"));
        Log.d(TAG,"Date range: -------------------");

        pvTimeOutSale = new TimePickerView.Builder(mContext,
                new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mDefaultMealTime = TimeUtil.getStringDateByLong(
                        date.getTime(),"HHmm");
                if(mDefaultMealTime.equals("0000")){
                    mDefaultMealTime = "2400";
                }
                onDateAndTimeConfirmed();
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("", "", "", "时", "分", "")
                .isCenterLabel(false)
                .setSubCalSize(22)
                .setContentSize(22)
                .setLineSpacingMultiplier(3.5f)
                .setTextColorCenter(mContext.getResources().getColor(R.color.theme_accent))
                .setDividerColor(mContext.getResources().getColor(R.color.theme_accent))
                .setDecorView(flOutSaleTimeContainer)
                .setOutSideCancelable(true)
                .setDate(calendar)
                .setRangDate(calendarStart,calendarEnd)
                .isCyclic(false)
                .setVisibleItem(3)
                .setIsShowTitleBar(false)
                .setIsShow3D(false)
                .build();
        pvTimeOutSale.show(false);
    }

    /**
     * Writes mDate's year, month and day plus mWeek into the calendar's selected entry before
     * update. When past days are disallowed, the range runs from today to the last day of the same
     * month two years ahead; otherwise it runs from January 1 two years back to the fixed end in
     * the code. The header month is then read back from the selected entry.
     */
    private void initCalendar() {
        calendarView.getSelectedCalendar().setYear(Integer.valueOf(mDate.substring(0, 4)));
        calendarView.getSelectedCalendar().setMonth(Integer.valueOf(mDate.substring(4, 6)));
        calendarView.getSelectedCalendar().setDay(Integer.valueOf(mDate.substring(6)));
        calendarView.getSelectedCalendar().setWeek(mWeek);
        calendarView.update();
        //设置日期范围
        if(!mIsBeforeDayCanUse){
            calendarView.setRange(calendarView.getCurYear(),
                    calendarView.getCurMonth(),
                    calendarView.getCurDay(),
                    calendarView.getCurYear() + 2,
                    calendarView.getCurMonth(),
                    TimeUtil.getMonthLastDay(calendarView.getCurYear() + 2,
                            calendarView.getCurMonth()));
        } else{
            calendarView.setRange(calendarView.getCurYear() - 2,
                    1,
                    1,
                    2098,
                    12,
                    31);
        }
        //scrollToCalendar负责定位
        calendarView.scrollToCalendar(Integer.valueOf(mDate.substring(0, 4)),
                Integer.valueOf(mDate.substring(4, 6)),
                Integer.valueOf(mDate.substring(6)));
        //设置日期是否可响应点击
        calendarView.setBeforeTodayCanUse(mIsBeforeDayCanUse);
        calendarView.setOnCalendarSelectListener(this);
        tvYearAndMonth.setText(
                String.format(App.getContext().getResources().getString(R.string.caption_year_month),
                        mYear,
                        calendarView.getSelectedCalendar().getMonth()));

    }

    /**
     * Gives the date wheel the same bounds as the calendar. The wheel starts at the current time,
     * and onViewClicked later moves it to the relevant date before showing it. Calendar months are
     * zero-based, so the current month is passed minus 1, and 0 and 11 stand for January and
     * December.
     */
    private void initTimePicker() {
        //时间选择器
        Calendar selectedDate = TimeUtil.getRealNowTimeCalendar();//系统当前时间
        Calendar startDate = TimeUtil.getRealNowTimeCalendar();
        Calendar endDate = TimeUtil.getRealNowTimeCalendar();
        //判断当前是否可以选择过去日期
        if (mIsBeforeDayCanUse) {
            // Zero-based month 0 with day 1 gives January 1 two years back.
            startDate.set(TimeUtil.getRealNowTimeYear() - 2, 0, 1);
            endDate.set(2098, 11, 31);
        } else {
            startDate.set(TimeUtil.getRealNowTimeYear(),
                    TimeUtil.getRealNowTimeMonth() - 1,
                    TimeUtil.getRealNowTimeDay());
            // The end is two years ahead in the current month, with the day taken from
            // TimeUtil.getDaySumByYearMonth.
            endDate
                    .set(TimeUtil.getRealNowTimeYear() + 2,
                            TimeUtil.getRealNowTimeMonth() - 1,
                            TimeUtil
                                    .getDaySumByYearMonth(TimeUtil
                                                    .getRealNowTimeYear() +
                                                    2,
                                            TimeUtil.getRealNowTimeMonth() -
                                                    1,
                                            TimeUtil.getRealNowTimeDay()));
        }
        //时间选择器 ，自定义布局
        pvTime = new TimePickerView.Builder(mContext, this)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(mContext.getResources().getColor(R.color.theme_accent))
                .setCancelColor(mContext.getResources().getColor(R.color.theme_text_light))
                .setDividerColor(mContext.getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(mContext.getResources().getColor(R.color.white))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(rlContainer)
                .build();
    }

    /**
     * In the year-month case, TimeUtil.comPareDateType1 decides whether the wheel opens at mDate
     * or at the opening timestamp. In out-sale mode the confirm button asks the wheel for its
     * current value; the wheel's own listener then stores the time and confirms. The radio-button
     * mode confirms directly, because the buttons already keep mDefaultMealTime up to date.
     */
    @OnClick({R.id.tv_left, R.id.tv_today, R.id.tv_year_and_month, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left://返回
                dismiss();
                break;
            case R.id.tv_today://回到今天
                calendarView.refreshDate();
                calendarView.scrollToCurrent();
                break;
            case R.id.tv_year_and_month:
                if (TimeUtil.comPareDateType1(mDate, mCurrentDateTime)) {
                    pvTime.setDate(TimeUtil.getCalendarByStrDate(mDate));
                } else {
                    pvTime.setDate(TimeUtil.getCalendarByStrDate(mCurrentDateTime));
                }
                pvTime.show();
                break;
            case R.id.btn_confirm://确定
                if(mIsOutSale == 1){
                    pvTimeOutSale.returnData();
                } else {
                    onDateAndTimeConfirmed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * In radio-button mode with no times offered, a toast is shown and the popup stays open.
     * Out-sale mode skips this check. Views are unbound before dismiss, so refeshTab's null check
     * on tabLayout stops any late tab rebuild.
     */
    private void onDateAndTimeConfirmed() {
        if (mIsOutSale == 0 && (mMealTimes == null || mMealTimes.size() == 0)) {
            mContext.showToast(mContext.getStringRes(R.string.dialog_no_active_meal_time));
            return;
        }
        if (listener != null) {
            listener.timeChanged(mDate, mMealtimeTypeID, mDefaultMealTime, mWeek);
        }
        mUnbinder.unbind();
        dismiss();
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    //calendarView选中事件
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        //同步数据
        mDate = calendar.toString();
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mWeek = calendar.getWeek();
        mDay = calendar.getDay();
        tvToday.setVisibility(View.VISIBLE);
        tvYearAndMonth.setText(
                String.format(App.getContext().getResources().getString(R.string.caption_year_month),
                        calendar.getYear(),
                        calendar.getMonth()));

        if(mLineUpTableID != 0){
            //区域预订界面进入本页面
            requestLineUpBookedMealTimeList(Integer.valueOf(mDate), mLineUpTableID);
        } else {
            //加单界面进入本页面
            requestShopOrderSummary(mDate, true);
        }
    }

    //时间选择器点击确定
    @Override
    public void onTimeSelect(Date date, View v) {
        Calendar tempCalendar = TimeUtil.getCalendarByDate(date);
        mDate = TimeUtil.getStringByDate(date);
        mYear = tempCalendar.get(Calendar.YEAR);
        mMonth = tempCalendar.get(Calendar.MONTH) + 1;
        mWeek = tempCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        mDay = tempCalendar.get(Calendar.DAY_OF_MONTH);
        tvYearAndMonth.setText(
                String.format(mContext.getResources().getString(R.string.caption_year_month),
                        mYear,
                        mMonth));
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        //点击事件
        switch (Integer.parseInt(tab.getTag().toString())) {
            case 1:
                mMealtimeTypeID = 1;
                break;
            case 2:
                mMealtimeTypeID = 2;
                break;
            case 3:
                mMealtimeTypeID = 3;
                break;
            case 4:
                mMealtimeTypeID = 4;
                break;
            case 5:
                mMealtimeTypeID = 5;
                break;
        }
        mDefaultMealTime =
                String.valueOf(
                        DataCacheUtil.getInstance().getDefaultMealTime(Integer.parseInt(mDate),
                                mMealtimeTypeID,mIsOutSale));
        if (mDefaultMealTime.length() < 4) {
            mDefaultMealTime = TimeUtil.addZeroLeft(mDefaultMealTime, 4);
        }
        showTime();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * A missing list is stored as empty, and FrontModel is updated so the cache matches. Tabs are
     * rebuilt before showTime, which may switch the type and rebuild them again.
     */
    private void getShopOrderSummary(ShopOrderSummaryModel.ShopOrderSummary resModel) {
        mMealTimeSummaryList = resModel.getMealTimeSummary();
        if (mMealTimeSummaryList == null) mMealTimeSummaryList = new ArrayList<>();
        mFrontModel.setMealTimeSummaryList(mMealTimeSummaryList);
        refeshTab();
        showTime();
    }

    /**
     * Read later by removeLineUpBookedTime when showTime builds the radio buttons.
     */
    private void getLineUpBookedTimeList(List<Integer> lineUpBookedTimeList) {
        mLineUpBookedTimeList = lineUpBookedTimeList;
    }

    //刷新tablayout
    private void refeshTab() {
        if (tabLayout == null) {
            return;
        }
        tabLayout.removeAllTabs();
        tabLayout.removeOnTabSelectedListener(this);
        for (int i = 0; i < mMealTimeSummaryList.size(); ++i) {
            switch (mMealTimeSummaryList.get(i).getMealTimeTypeID()) {
                case 1:
                    TabLayout.Tab tab =
                            tabLayout.newTab().setText(FoodOrderUtils.getMealTimeTypeName(1))
                                    .setTag(1);
                    if (mMealtimeTypeID == 1) {
                        tabLayout.addTab(tab, true);
                    } else {
                        tabLayout.addTab(tab);
                    }
                    break;
                case 2:
                    tab =
                            tabLayout.newTab().setText(FoodOrderUtils.getMealTimeTypeName(2))
                                    .setTag(2);
                    if (mMealtimeTypeID == 2) {
                        tabLayout.addTab(tab, true);
                    } else {
                        tabLayout.addTab(tab);
                    }
                    break;
                case 3:
                    tab =
                            tabLayout.newTab().setText(FoodOrderUtils.getMealTimeTypeName(3))
                                    .setTag(3);
                    if (mMealtimeTypeID == 3) {
                        tabLayout.addTab(tab, true);
                    } else {
                        tabLayout.addTab(tab);
                    }
                    break;
                case 4:
                    tab =
                            tabLayout.newTab().setText(FoodOrderUtils.getMealTimeTypeName(4))
                                    .setTag(4);
                    if (mMealtimeTypeID == 4) {
                        tabLayout.addTab(tab, true);
                    } else {
                        tabLayout.addTab(tab);
                    }
                    break;
                case 5:
                    tab =
                            tabLayout.newTab().setText(FoodOrderUtils.getMealTimeTypeName(5))
                                    .setTag(5);
                    if (mMealtimeTypeID == 5) {
                        tabLayout.addTab(tab, true);
                    } else {
                        tabLayout.addTab(tab);
                    }
                    break;
                default:
                    break;
            }
        }
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * In radio-button mode it clears the group, resets the default time, and builds times from the
     * first summary that matches mMealtimeTypeID, with a start or end of 2400 passed as "0000" and
     * a step argument of 15. If that gives no times, it switches to the first summary's type and
     * default and rebuilds the tabs so that type is selected. With an empty summary list,
     * mMealTimes stays empty and confirming shows a toast. In out-sale mode it only resets the
     * default and rebuilds the wheel.
     */
    private void showTime() {
        if(mIsOutSale != 1){
            frg.clearCheck();
            frg.removeAllViews();
            mMealTimes.clear();
            mDefaultMealTime = String.valueOf(
                    DataCacheUtil.getInstance().getDefaultMealTime(Integer.parseInt(mDate),
                            mMealtimeTypeID,mIsOutSale));
            if (mDefaultMealTime.length() < 4) {
                mDefaultMealTime = TimeUtil.addZeroLeft(mDefaultMealTime, 4);
            }
            Log.d(TAG, "当前餐段为: " + TimeUtil.getMealTimeType(mMealtimeTypeID));
            for (ShopOrderSummaryModel.MealTimeSummary mealTimeSummary : mMealTimeSummaryList) {
                if (mealTimeSummary.getMealTimeTypeID() == mMealtimeTypeID) {
                    mMealTimes = TimeUtil
                            .getTimeList(
                                    mealTimeSummary.getStartTime() == 2400 ? "0000" :
                                            String.valueOf(
                                                    mealTimeSummary
                                                            .getStartTime()),
                                    mealTimeSummary.getEndTime() == 2400 ? "0000" :
                                            String.valueOf(
                                                    mealTimeSummary.getEndTime()),
                                    15,
                                    mMealtimeTypeID);
                    break;
                }
            }
            // A null or empty list falls through to the next branch.
            if (mMealTimes != null && mMealTimes.size() > 0) {
                //当前餐段有可选时间
                removeLineUpBookedTime();
                addRadioButton();
            } else if (mMealTimeSummaryList != null && mMealTimeSummaryList.size() > 0) {
                //改用第一个餐段
                ShopOrderSummaryModel.MealTimeSummary remMealTimeSummary = mMealTimeSummaryList.get(0);
                mMealtimeTypeID = remMealTimeSummary.getMealTimeTypeID();
                mDefaultMealTime = String.valueOf(
                        remMealTimeSummary.getDefMealtime());
                if (mDefaultMealTime.length() < 4) {
                    mDefaultMealTime = TimeUtil.addZeroLeft(mDefaultMealTime, 4);
                }
                refeshTab();
                mMealTimes = TimeUtil
                        .getTimeList(
                                remMealTimeSummary.getStartTime() == 2400 ? "0000" :
                                        String.valueOf(
                                                remMealTimeSummary
                                                        .getStartTime()),
                                remMealTimeSummary.getEndTime() == 2400 ? "0000" :
                                        String.valueOf(
                                                remMealTimeSummary.getEndTime()),
                                15,
                                mMealtimeTypeID);
                removeLineUpBookedTime();
                addRadioButton();
            }
        } else {
            mDefaultMealTime = String.valueOf(
                    DataCacheUtil.getInstance().getDefaultMealTime(Integer.parseInt(mDate),
                            mMealtimeTypeID,mIsOutSale));
            if (mDefaultMealTime.length() < 4) {
                mDefaultMealTime = TimeUtil.addZeroLeft(mDefaultMealTime, 4);
            }
            initOutSalePicker();
        }

    }

    /**
     * Does nothing when there are no booked times or no offered times. It loops over a copy,
     * because removing from mMealTimes while iterating it directly would throw
     * ConcurrentModificationException. Each label is turned into an integer by
     * TimeUtil.getAntiMealTimeNum and compared with each booked value; a match is removed from
     * mMealTimes.
     */
    private void removeLineUpBookedTime(){
        if(mLineUpBookedTimeList == null ||
                mLineUpBookedTimeList.size() ==0 ||
                mMealTimes == null || mMealTimes.size() == 0){
            return;
        }

        List<String> mealTimes = new ArrayList<>(mMealTimes);

        for (Integer lineUpBookedTime : mLineUpBookedTimeList) {
            for (String mealTime : mealTimes) {
                int realMealTime = TimeUtil.getAntiMealTimeNum(mealTime);
                if(lineUpBookedTime == realMealTime){
                    // Padding turns, for example, 930 into "0930", so the value can be compared
                    // with mDefaultMealTimeCache.
                    String realDefaultMealTimeCache = String.valueOf(realMealTime);
                    if(String.valueOf(realMealTime).length() < 4){
                        realDefaultMealTimeCache = TimeUtil.addZeroLeft(String.valueOf(realMealTime),4);
                    }
                    // When mFrom is 2 and the date has not changed since opening, the opening time
                    // survives even if it is booked.
                    if(mFrom == 2){
                        if(mDateCache.equals(mDate)){
                            if(mDefaultMealTimeCache.equals(realDefaultMealTimeCache)){
                                //同一天且为最初传入的时间时保留
                                continue;
                            }
                        }
                    }
                    mMealTimes.remove(mealTime);
                }
            }
        }

    }

    //多选单选按钮
    private void addRadioButton() {
        RadioGroup.LayoutParams params =
                new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // Left and top margins go through dpToPx; the right margin value 5 is passed as given.
        params.setMargins((int) ViewUtil.dpToPx(5),
                (int) ViewUtil.dpToPx(10),
                5,
                0);
        frg.clearCheck();
        frg.removeAllViews();
        boolean isSelected = false;
        for (int i = 0; i < mMealTimes.size(); i++) {
            RadioButton rdBtn = new RadioButton(App.getContext());
            rdBtn.setId(i);
            rdBtn.setButtonDrawable(ContextCompat.getDrawable(App.getContext(),
                    R.drawable.shape_rb_bg_null));
            rdBtn.setPadding((int) ViewUtil.dpToPx(15),
                    (int) ViewUtil.dpToPx(10),
                    (int) ViewUtil.dpToPx(
                            15),
                    (int) ViewUtil.dpToPx(10));
            rdBtn.setBackground(ContextCompat.getDrawable(App.getContext(),
                    R.drawable.selector_bg_radio_button_select_time));
            rdBtn.setTextColor(ContextCompat.getColorStateList(App.getContext(),
                    R.color.selector_text_common_radio_button_content));
            rdBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            rdBtn.setText(mMealTimes.get(i));
            final int position = i;
            rdBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    mDefaultMealTime = mMealTimes.get(position).replace(":", "");
                }
            });
            if (mDefaultMealTime.equals(mMealTimes.get(i).replace(":", ""))) {
                rdBtn.setChecked(true);
                isSelected = true;
            }
            frg.addView(rdBtn, params);
        }
        if (!isSelected && frg.getChildCount() > 0) {
            ((RadioButton) frg.getChildAt(0)).setChecked(true);
        }

    }

    /**
     * Scans every summary, and the last one whose type matches wins; with no match it returns "0",
     * without padding.
     */
    private String getDefaultMealTime(
            int mealTimeTypeId,
            List<ShopOrderSummaryModel.MealTimeSummary> mealTimeSummaryList) {
        int realDefaultMealTime = 0;
        //遍历
        for (ShopOrderSummaryModel.MealTimeSummary summary : mealTimeSummaryList) {
            if (summary.getMealTimeTypeID() == mealTimeTypeId) {
                realDefaultMealTime = verifyDefaultTime(summary.getDefMealtime(),
                        mealTimeTypeId,
                        summary);
            }
        }
        return String.valueOf(realDefaultMealTime);
    }

    //检验默认时间
    private int verifyDefaultTime(int defaultMealTime,
                                  int mealTimeTypeId,
                                  ShopOrderSummaryModel.MealTimeSummary summary) {
        int resMealTime = defaultMealTime;
        int startTime = summary.getStartTime();
        int endTime = summary.getEndTime();
        if (mealTimeTypeId == 4) {
            //0点至4点按次日时间比较，返回值保持原值
            int compareMealTime = resMealTime;
            if (compareMealTime >= 0 && compareMealTime <= 400) {
                compareMealTime = compareMealTime + 2400;
            }
            if (startTime >= 0 && startTime <= 400) {
                startTime = startTime + 2400;
            }
            if (endTime >= 0 && endTime <= 400) {
                endTime = endTime + 2400;
            }
            if (compareMealTime == startTime || compareMealTime == endTime) {
                //相等,不处理
            } else {
                if (!TimeUtil.comPareTime(compareMealTime, startTime)) {
                    //小于开始时间，尝试取默认，不行取开始
                    resMealTime = summary.getDefMealtime();
                    if (!TimeUtil.comPareTime(resMealTime >= 0 && resMealTime <= 400
                            ? resMealTime + 2400 : resMealTime, startTime)) {
                        //小于开始时间
                        resMealTime = summary.getStartTime();
                    }
                } else if (TimeUtil.comPareTime(compareMealTime, endTime)) {
                    //大于结束时间，尝试取默认，不行取结束
                    resMealTime = summary.getDefMealtime();
                    if (TimeUtil.comPareTime(resMealTime >= 0 && resMealTime <= 400
                            ? resMealTime + 2400 : resMealTime, endTime)) {
                        resMealTime = summary.getEndTime();
                    }
                }
            }
        } else {
            if (resMealTime == startTime || resMealTime == endTime) {
                //相等,不处理
            } else {
                if (!TimeUtil.comPareTime(resMealTime, startTime)) {
                    //小于开始时间，尝试取默认，不行取开始
                    resMealTime = summary.getDefMealtime();
                    if (!TimeUtil.comPareTime(resMealTime, startTime)) {
                        //小于开始时间
                        resMealTime = summary.getStartTime();
                    }
                } else if (TimeUtil.comPareTime(resMealTime, endTime)) {
                    //大于结束时间，尝试取默认，不行取结束
                    resMealTime = summary.getDefMealtime();
                    if (TimeUtil.comPareTime(resMealTime, endTime)) {
                        resMealTime = summary.getEndTime();
                    }
                }
            }
        }
        return resMealTime;
    }

    /**
     * Receives mDate as an integer. Any earlier booked-times request is disposed first, so only
     * the latest date's reply is used. On success the observer chains to the summary request,
     * which hides the loading indicator. A JSONException is only printed; if it happens before
     * showLoading, no request runs and no spinner appears.
     */
    private void requestLineUpBookedMealTimeList(int mealTime, int lineUpTableID) {
        try {
            if (mGetLineUpBookedTimeListUseCase != null) {
                mGetLineUpBookedTimeListUseCase.dispose();
            }
            mGetLineUpBookedTimeListUseCase =
                    App.getDingduoduoService().create(GetLineUpBookedTimeListUseCase.class);
            GetLineUpBookedTimeListUseCase.Params params =
                    new GetLineUpBookedTimeListUseCase.Params.Builder().mealDate(mealTime)
                            .tableID(lineUpTableID)
                            .build();
            mGetLineUpBookedTimeListUseCase.execute(new GetLineUpBookedTimeListObserver(), params);
            if (mContext != null && !mContext.isFinishing()) {
                mContext.showLoading();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes any earlier summary request, so an older date's reply cannot overwrite the current
     * one. isShowLoading is false when this is chained from the booked-times reply, which already
     * showed the indicator.
     */
    private void requestShopOrderSummary(String mealTime, boolean isShowLoading) {
        if (mGetShopOrderSummaryForTimePWUseCase != null) {
            mGetShopOrderSummaryForTimePWUseCase.dispose();
        }
        mGetShopOrderSummaryForTimePWUseCase =
                App.getDingduoduoService().create(GetShopOrderSummaryForTimePWUseCase.class);
        GetShopOrderSummaryForTimePWUseCase.Params params =
                new GetShopOrderSummaryForTimePWUseCase.Params.Builder().mealDate(mealTime)
                        .build();
        mGetShopOrderSummaryForTimePWUseCase.execute(new GetShopOrderSummaryForTimePWUseCaseObserver(),
                params);
        if (mContext != null && !mContext.isFinishing()) {
            if (isShowLoading) {
                mContext.showLoading();
            }
        }
    }

    /**
     * Colours calendar days for mYear/mMonth from the merged reply. If any part of the good-days
     * data is null, the highlights are set to an empty list and no legend is shown. Settings are
     * keyed by level and days by their date, so for duplicate keys the later entry wins. Days
     * whose level has no setting stay uncoloured. Color.parseColor throws IllegalArgumentException
     * on a colour string it cannot parse.
     */
    private void getGoodDays(MergeShopOrderSummaryAndCalendarGoodDaysModel mergeAndCalendarModel) {
        List<SpecialDayColorModel> colorModelList = new ArrayList<>();
        List<GradeModel> gradeModelList = new ArrayList<>();
        if (mergeAndCalendarModel.getCalendarGooddaysResModel()==null ||
                mergeAndCalendarModel.getCalendarGooddaysResModel()
                .getData() == null ||
                mergeAndCalendarModel
                        .getCalendarGooddaysResModel().getData().getGooddayList() == null ||
                mergeAndCalendarModel.getCalendarGooddaysResModel().getData().
                        getSettingList() == null) {
            calendarView.setMonthSpecialDayColor(colorModelList, mYear, mMonth);
            return;
        }

        Map<Integer, CalendarGooddaysResModel.Setting> settingMap = new HashMap<>();
        for (CalendarGooddaysResModel.Setting setting : mergeAndCalendarModel
                .getCalendarGooddaysResModel().getData().getSettingList()) {
            settingMap.put(setting.getLevel(), setting);
            GradeModel gradeModel = new GradeModel(setting.getLevelName(), Color.parseColor(setting.getColour()));
            gradeModelList.add(gradeModel);
        }

        Map<Integer, Integer> goodDayMap = new HashMap<>();
        for (CalendarGooddaysResModel.Goodday goodday :
                mergeAndCalendarModel
                        .getCalendarGooddaysResModel().getData().getGooddayList()) {
            goodDayMap.put(goodday.getSetDate(), goodday.getLevel());
        }

        // The legend is still shown when the settings exist but no day is listed.
        if (settingMap.isEmpty() || goodDayMap.isEmpty()) {
            calendarView.setMonthSpecialDayColor(colorModelList, mYear, mMonth);
            setAuspiciousDay(gradeModelList);
            return;
        }

        for (Map.Entry<Integer, Integer> goodDayMapEntry : goodDayMap.entrySet()) {
            CalendarGooddaysResModel.Setting setting = settingMap.get(goodDayMapEntry.getValue());
            if (setting != null) {
                SpecialDayColorModel colorModel = new SpecialDayColorModel();
                colorModel.setColor(Color.parseColor(setting.getColour()));
                colorModel.setMealDate(goodDayMapEntry.getKey());
                colorModelList.add(colorModel);
            }
        }
        calendarView.setMonthSpecialDayColor(colorModelList, mYear, mMonth);
        setAuspiciousDay(gradeModelList);
    }

    /**
     * Shows the level legend in five columns; with a null or empty list the RecyclerView's
     * visibility is left as it was.
     */
    private void setAuspiciousDay(List<GradeModel> gradeModels){
        if(gradeModels != null && !gradeModels.isEmpty()){
            mAuspiciousDayRv.setVisibility(View.VISIBLE);
            mAuspiciousDayRv.setLayoutManager(new GridLayoutManager(App.getContext(), 5));
            AuspiciousDayAdapter auspiciousDayAdapter = new AuspiciousDayAdapter(App.getContext(), gradeModels);
            mAuspiciousDayRv.setAdapter(auspiciousDayAdapter);
        }
    }

    /**
     * Hides the loading indicator first. Tabs, times and highlights are updated only when the
     * summary data and its resModel are present, and the summary is applied before the good days.
     */
    private final class GetShopOrderSummaryForTimePWUseCaseObserver
            extends DefaultObserver<MergeShopOrderSummaryAndCalendarGoodDaysModel> {

        @Override
        public void onNext(MergeShopOrderSummaryAndCalendarGoodDaysModel model) {
            if (mContext != null && !mContext.isFinishing()) {
                mContext.hideLoading();
            }
            ShopOrderSummaryModel.Data data = model.getShopOrderSummaryModel().getData();
            if (data != null && data.getResModel() != null) {
                getShopOrderSummary(data.getResModel());
                getGoodDays(model);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mContext != null && !mContext.isFinishing()) {
                ErrorUtil.getInstance().handle(mContext, e);
                mContext.hideLoading();
            }
        }
    }

    private final class GetLineUpBookedTimeListObserver
            extends DefaultObserver<LineUpBookedTimeListReqModel> {

        @Override
        public void onNext(LineUpBookedTimeListReqModel model) {
            // The summary request is sent after the booked list is stored; a missing list counts
            // as empty. false is passed because the loading indicator is already showing from the
            // booked-time request.
            List<Integer> bookedTimeList = model.getData().getMealTimeList();
            getLineUpBookedTimeList(bookedTimeList != null ? bookedTimeList : new ArrayList<>());
            requestShopOrderSummary(mDate, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mContext != null && !mContext.isFinishing()) {
                ErrorUtil.getInstance().handle(mContext, e);
                mContext.hideLoading();
            }
        }
    }


    /**
     * Receives mDate as yyyyMMdd, the meal type, the HHmm time padded to four digits (or "2400"
     * from the out-sale wheel), and the weekday value held in mWeek.
     */
    public interface TimeChangedListener {
        void timeChanged(String mDate,
                         int mMealTimeTypeId,
                         String mDefaultMealTime,
                         int mWeek);
    }

}
