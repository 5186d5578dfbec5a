/*
 * Shows a full-screen popup where the user picks a day from a month calendar, and reports that day
 * as an int holding its yyyyMMdd digits. The constructor stores the optional start, end and
 * selected calendars. It then builds the view, binding the fields before the calendar view and the
 * year-month wheel picker are set up from those bounds. Tapping a day updates mSelectDate and the
 * year-month caption; tapping the caption opens the wheel picker, and its choice scrolls the
 * calendar. Confirm passes mSelectDate to the confirm listener, clear calls the clear listener,
 * and cancel, confirm and clear all dismiss the popup.
 */
package com.pelvatix.dingduoduo.module.manager.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.haibin.calendarview.CalendarView;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own listener for both the wheel picker and the calendar view, so selections from
 * either land in this class's state.
 */
public class CommonCalendarPopupWindow extends PopupWindow implements TimePickerView.OnTimeSelectListener, CalendarView.OnCalendarSelectListener {
    private String TAG = "CommonCalendarPopupWindow";

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_year_month)
    TextView tvYearMonth;
    @BindView(R.id.cv_date)
    CalendarView cvDate;

    private View viewPopup;

    private TimePickerView pvTimePickerView;
    /**
     * Selected day stored as yyyyMMdd digits in an int. It is set in initCalendarView and again on
     * each calendar selection, and the caption click treats 0 as having no selection.
     */
    private int mSelectDate;

    private OnDateConfirmListener mOnDateConfirmListener;
    private OnDateClearListener mOnDateClearListener;

    /**
     * Each of these three may be null; both init methods then fall back to fixed year bounds or to
     * the current time.
     */
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;
    private Calendar mSelectCalendar;

    public CommonCalendarPopupWindow(Context context,
                                     OnDateConfirmListener listener,
                                     Calendar start, Calendar end, Calendar select) {
        super(context);
        this.mOnDateConfirmListener = listener;
        this.mStartCalendar = start;
        this.mEndCalendar = end;
        this.mSelectCalendar = select;
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent, because the popup sets its own width and height below.
        viewPopup = LayoutInflater.from(context).inflate(R.layout.popup_common_calendar, null);
        this.setContentView(viewPopup);
        // Binding has to happen before the init calls below, which read cvDate and tvYearMonth.
        ButterKnife.bind(this, viewPopup);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.popupwindow_anim);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // With match-parent size, this translucent black background (alpha 0x33) dims the screen
        // behind the calendar.
        this.setBackgroundDrawable(new ColorDrawable(0x33000000));

        initCalendarView(context);
        // Runs after initCalendarView; the year-month caption click depends on pvTimePickerView
        // existing.
        initTimePickerDialog(context);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.tv_today, R.id.tv_year_month, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Confirm falls back to plain dismissal when no confirm listener was given.
                if (mOnDateConfirmListener != null) {
                    mOnDateConfirmListener.onDateSelect(mSelectDate);
                }
                dismiss();
                break;
            case R.id.tv_clear:
                if (mOnDateClearListener != null) {
                    mOnDateClearListener.onDateClear();
                }
                dismiss();
                break;
            // Today only moves the calendar and leaves the popup open.
            case R.id.tv_today:
                cvDate.refreshDate();
                cvDate.scrollToCurrent();
                break;
            case R.id.tv_year_month:
                // Preloads the wheel with the current selection, turning the yyyyMMdd digits back
                // into a Calendar through TimeUtil.
                if (mSelectDate != 0) {
                    pvTimePickerView.setDate(TimeUtil.getCalendarByStrDate(String.valueOf(mSelectDate)));
                }
                pvTimePickerView.show();
                break;
            default:
                break;
        }
    }

    /**
     * Java Calendar months are zero-based, so each month is passed to the calendar view and the
     * caption with +1.
     */
    private void initCalendarView(Context context) {
        //设置初始化日历的查询参数
        Calendar startCalendar = mStartCalendar;
        if (startCalendar == null) {
            startCalendar = Calendar.getInstance();
            startCalendar.set(1901, 1, 1);
        }
        Calendar endCalendar = mEndCalendar;
        if (endCalendar == null) {
            endCalendar = Calendar.getInstance();
            endCalendar.set(2098, 12, 31);
        }

        Calendar selectCalendar = mSelectCalendar;
        if (selectCalendar == null) {
            selectCalendar = TimeUtil.getSystemRealNowTimeCalendar();
        }
        // Seeds the selection from the start value, so confirm reports a day even if the user
        // never taps one.
        mSelectDate = Integer.parseInt(TimeUtil.getStringByCalendar(selectCalendar, "yyyyMMdd"));

        Log.d(TAG, "startDate: " + TimeUtil.getStringByCalendar(startCalendar, "yyyy年M月d日"));
        Log.d(TAG, "endDate: " + TimeUtil.getStringByCalendar(endCalendar, "yyyy年M月d日"));
        Log.d(TAG, "selectDate: " + TimeUtil.getStringByCalendar(selectCalendar, "yyyy年M月d日"));

        cvDate.setRange(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH),
                endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH));
        cvDate.setBeforeTodayCanUse(true);
        cvDate.setOnCalendarSelectListener(this);
        // Opens the calendar on the page of the initial selection.
        cvDate.scrollToCalendar(selectCalendar.get(Calendar.YEAR), selectCalendar.get(Calendar.MONTH) + 1, selectCalendar.get(Calendar.DAY_OF_MONTH));

        tvYearMonth.setText(String.format(context.getResources().getString(R.string.caption_year_month),
                selectCalendar.get(Calendar.YEAR), selectCalendar.get(Calendar.MONTH) + 1));
    }

    /**
     * Applies the same null fallbacks as initCalendarView, so the wheel's range matches the
     * calendar's range.
     */
    private void initTimePickerDialog(Context context) {
        Calendar startCalendar = mStartCalendar;
        if (startCalendar == null) {
            startCalendar = Calendar.getInstance();
            startCalendar.set(1901, 1, 1);
        }
        Calendar endCalendar = mEndCalendar;
        if (endCalendar == null) {
            endCalendar = Calendar.getInstance();
            endCalendar.set(2098, 12, 31);
        }

        //时间选择器
        pvTimePickerView = new TimePickerView.Builder(context, this)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setSubCalSize(15)
                .setContentSize(18)
                .setSubmitColor(context.getResources().getColor(R.color.theme_accent))
                .setCancelColor(context.getResources().getColor(R.color.theme_text_light))
                .setDividerColor(context.getResources().getColor(R.color.theme_text_light))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setDate(mSelectCalendar == null ? TimeUtil.getSystemRealNowTimeCalendar() : mSelectCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setDecorView(cvDate)
                .build();
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        String selectTime = TimeUtil.getStringByDate(date);
        int year = TimeUtil.getYearByString(selectTime);
        int month = TimeUtil.getMonthByString(selectTime);
        int day = TimeUtil.getDayByString(selectTime);
        cvDate.scrollToCalendar(year, month, day);
        pvTimePickerView.dismiss();
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        Resources resources = getContentView().getContext().getResources();
        // Integer.valueOf throws NumberFormatException if the library calendar's string form is
        // not all digits. The parsed value is what confirm later reports.
        mSelectDate = Integer.valueOf(calendar.toString());
        // The library calendar's month is used directly here, with no +1 as for java.util.Calendar
        // above.
        tvYearMonth.setText(String.format(resources.getString(R.string.caption_year_month), calendar.getYear(), calendar.getMonth()));
    }

    /**
     * The clear button only becomes visible through this call. It must come after construction,
     * since the views are bound in the constructor.
     */
    public void setOnDateClearListener(OnDateClearListener listener) {
        tvClear.setVisibility(View.VISIBLE);
        mOnDateClearListener = listener;
    }

    public interface OnDateConfirmListener {
        /**
         * Receives the yyyyMMdd int held in mSelectDate at the moment confirm is tapped.
         */
        void onDateSelect(int date);
    }

    public interface OnDateClearListener {
        void onDateClear();
    }
}
