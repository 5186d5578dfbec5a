/*
 * Stand-in for a custom fork of haibin CalendarView (com.haibin:calendarview), which the registry
 * does not serve; the fork-only classes and setters exist in no published version.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month view (Sunday first) drawn in code. A tap selects a day in range, a long press reports the
 * day, a horizontal fling moves a month (a week while shrunk), and when sliding is allowed a
 * vertical fling shrinks to the selected week or expands to the month. Special-day colours and
 * per-meal table counts given by the setters are drawn in the day cells.
 */
public class CalendarView extends android.widget.FrameLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF3F7FFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private final float density;
    private final Map<Integer, Integer> specialColors = new HashMap<>();
    private final Map<Integer, CalendarSummaryModel> summaries = new HashMap<>();

    private Calendar today;
    private Calendar selected;
    private int minKey = 19710101;
    private int maxKey = 20551231;
    private boolean beforeTodayCanUse = true;
    private boolean canSlide = true;
    private boolean shrunk;
    private boolean openTableSummary;
    private boolean haveBreakfast;
    private boolean haveLunch;
    private boolean haveAfternoonTea;
    private boolean haveDinner;
    private boolean haveSupper;
    private float itemHeight;

    private OnCalendarSelectListener selectListener;
    private OnCalendarLongClickListener longClickListener;
    private OnShrinkListener shrinkListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout as in the library (a picker may be shown inside it); it still draws itself.
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        today = Calendar.of(TimeUtil.getInstance().now());
        selected = Calendar.of(today.getYear(), today.getMonth(), today.getDay());
        initCalendarItemHeight();
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onDayTap(dayAt(e.getX(), e.getY()), false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onDayTap(dayAt(e.getX(), e.getY()), true);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // A fling changes the page at once with no sliding animation; the library pages
                // its month and week views through a ViewPager that follows the finger.
                if (Math.abs(vx) > Math.abs(vy)) {
                    page(vx < 0 ? 1 : -1);
                } else if (canSlide) {
                    if (vy < 0) {
                        shrink();
                    } else {
                        expand();
                    }
                }
                return true;
            }
        });
    }

    // ---- today and range ----

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    /** Re-reads today from the shop clock (e.g. after midnight). */
    public void refreshDate() {
        today = Calendar.of(TimeUtil.getInstance().now());
        invalidate();
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = minYear * 10000 + minMonth * 100 + minDay;
        maxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        invalidate();
    }

    public void setBeforeTodayCanUse(boolean beforeTodayCanUse) {
        this.beforeTodayCanUse = beforeTodayCanUse;
        invalidate();
    }

    private boolean inRange(Calendar c) {
        int key = c.key();
        return key >= minKey && key <= maxKey && (beforeTodayCanUse || key >= today.key());
    }

    // ---- selection ----

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = Calendar.of(year, month, day);
        if (inRange(c)) {
            select(c, false);
        }
    }

    public void scrollToCurrent() {
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    /** Redraws after the selected calendar was changed in place. */
    public void update() {
        requestLayout();
        invalidate();
    }

    private void select(Calendar c, boolean isClick) {
        selected = c;
        requestLayout();
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(c, isClick);
        }
    }

    private void onDayTap(Calendar c, boolean longPress) {
        if (c == null) {
            return;
        }
        boolean ok = inRange(c);
        if (longPress) {
            if (longClickListener != null) {
                if (ok) {
                    longClickListener.onCalendarLongClick(c);
                } else {
                    longClickListener.onCalendarLongClickOutOfRange(c);
                }
            }
        } else if (ok) {
            select(c, true);
        } else if (selectListener != null) {
            selectListener.onCalendarOutOfRange(c);
        }
    }

    /** Moves one month (one week while shrunk) forward or back and selects a day there. */
    private void page(int step) {
        java.util.Calendar j = selected.toJava();
        if (shrunk) {
            j.add(java.util.Calendar.DATE, 7 * step);
        } else {
            j.set(java.util.Calendar.DAY_OF_MONTH, 1);
            j.add(java.util.Calendar.MONTH, step);
            Calendar first = Calendar.of(j);
            if (first.getYear() == today.getYear() && first.getMonth() == today.getMonth()) {
                j = today.toJava();
            }
        }
        Calendar c = Calendar.of(j);
        int month = c.getMonth();
        while (!inRange(c) && c.getMonth() == month && c.key() < maxKey) {
            j.add(java.util.Calendar.DATE, 1);
            c = Calendar.of(j);
        }
        if (inRange(c)) {
            select(c, false);
        }
    }

    // ---- shrink / expand ----

    public void shrink() {
        setShrunk(true);
    }

    public void expand() {
        setShrunk(false);
    }

    public boolean isExpand() {
        return !shrunk;
    }

    private void setShrunk(boolean value) {
        if (shrunk == value) {
            return;
        }
        shrunk = value;
        requestLayout();
        invalidate();
        if (shrinkListener != null) {
            shrinkListener.onShrink(value);
        }
    }

    /** Whether a vertical fling may shrink or expand the calendar. */
    public void setIsCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    // ---- special colours and table summary ----

    public void setMonthSpecialDayColor(List<SpecialDayColorModel> list, int year, int month) {
        int prefix = year * 100 + month;
        specialColors.keySet().removeIf(key -> key / 100 == prefix);
        putColors(list);
    }

    public void setWeekSpecialDayColor(List<SpecialDayColorModel> list, Calendar calendar) {
        putColors(list);
    }

    private void putColors(List<SpecialDayColorModel> list) {
        if (list != null) {
            for (SpecialDayColorModel m : list) {
                specialColors.put(m.getMealDate(), m.getColor());
            }
        }
        invalidate();
    }

    public void setMonthTableSummary(List<CalendarSummaryModel> list, int year, int month) {
        int prefix = year * 100 + month;
        summaries.keySet().removeIf(key -> key / 100 == prefix);
        putSummaries(list);
    }

    public void setWeekTableSummary(List<CalendarSummaryModel> list, Calendar calendar) {
        putSummaries(list);
    }

    private void putSummaries(List<CalendarSummaryModel> list) {
        if (list != null) {
            for (CalendarSummaryModel m : list) {
                summaries.put(m.getMealDate(), m);
            }
        }
        invalidate();
    }

    public void setIsOpenTableSummary(boolean open) {
        this.openTableSummary = open;
        initCalendarItemHeight();
    }

    public void setIsHaveBreakfast(boolean have) {
        haveBreakfast = have;
    }

    public void setIsHaveLunch(boolean have) {
        haveLunch = have;
    }

    public void setIsHaveAfternoonTea(boolean have) {
        haveAfternoonTea = have;
    }

    public void setIsHaveDinner(boolean have) {
        haveDinner = have;
    }

    public void setIsHaveSupper(boolean have) {
        haveSupper = have;
    }

    /** Recomputes the day-cell height from the meals shown in the table summary. */
    public void initCalendarItemHeight() {
        itemHeight = (44 + 12 * summaryLines(null).size()) * density;
        requestLayout();
        invalidate();
    }

    private List<String> summaryLines(CalendarSummaryModel m) {
        List<String> lines = new ArrayList<>();
        if (!openTableSummary) {
            return lines;
        }
        if (haveBreakfast) lines.add("早 " + (m == null ? 0 : m.getBreakfast()));
        if (haveLunch) lines.add("午 " + (m == null ? 0 : m.getLunch()));
        if (haveAfternoonTea) lines.add("茶 " + (m == null ? 0 : m.getAfterNoonTea()));
        if (haveDinner) lines.add("晚 " + (m == null ? 0 : m.getDinner()));
        if (haveSupper) lines.add("宵 " + (m == null ? 0 : m.getSupper()));
        return lines;
    }

    // ---- listeners ----

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnShrinkListener(OnShrinkListener listener) {
        this.shrinkListener = listener;
    }

    // ---- layout and drawing ----

    /** The cells shown: the selected week while shrunk, else the selected month (null = blank). */
    private List<Calendar> cells() {
        List<Calendar> cells = new ArrayList<>();
        java.util.Calendar j = selected.toJava();
        if (shrunk) {
            j.add(java.util.Calendar.DATE, 1 - j.get(java.util.Calendar.DAY_OF_WEEK));
            for (int i = 0; i < 7; i++, j.add(java.util.Calendar.DATE, 1)) {
                cells.add(Calendar.of(j));
            }
            return cells;
        }
        // Days of the neighbouring months are left blank before the 1st and omitted after the last
        // day; the library's default month mode fills those cells with the neighbouring months'
        // days.
        j.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int offset = j.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = j.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < offset; i++) {
            cells.add(null);
        }
        for (int d = 1; d <= days; d++) {
            cells.add(Calendar.of(selected.getYear(), selected.getMonth(), d));
        }
        return cells;
    }

    private float headerHeight() {
        return 28 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows follow the shown cells, so the height changes between months: a 31-day month whose
        // 1st is a Saturday has offset 6 and 37 cells, (37 + 6) / 7 = 6 rows, while a 28-day month
        // starting on Sunday gives 4; the library's default month mode always uses six rows.
        int rows = (cells().size() + 6) / 7;
        int height = Math.round(headerHeight() + rows * itemHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    private Calendar dayAt(float x, float y) {
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float top = getPaddingTop() + headerHeight();
        if (y < top || cellWidth <= 0) {
            return null;
        }
        int col = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - top) / itemHeight);
        int index = row * 7 + col;
        List<Calendar> cells = cells();
        return col >= 0 && col < 7 && index < cells.size() ? cells.get(index) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], left + cellWidth * (i + 0.5f), top + headerHeight() * 0.65f, paint);
        }
        List<Calendar> cells = cells();
        for (int i = 0; i < cells.size(); i++) {
            Calendar c = cells.get(i);
            if (c != null) {
                drawDay(canvas, c, left + cellWidth * (i % 7), top + headerHeight() + itemHeight * (i / 7), cellWidth);
            }
        }
    }

    private void drawDay(Canvas canvas, Calendar c, float x, float y, float w) {
        float cx = x + w / 2;
        float cy = y + 20 * density;
        boolean isSelected = c.equals(selected);
        Integer special = specialColors.get(c.key());
        paint.setStyle(Paint.Style.FILL);
        if (isSelected) {
            paint.setColor(SELECTED_COLOR);
            canvas.drawCircle(cx, cy - 4 * density, 15 * density, paint);
        } else if (special != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f * density);
            paint.setColor(special);
            canvas.drawCircle(cx, cy - 4 * density, 15 * density, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setTextSize(15 * density);
        paint.setFakeBoldText(c.equals(today));
        paint.setColor(isSelected ? Color.WHITE : !inRange(c) ? Color.LTGRAY : special != null ? special : Color.DKGRAY);
        canvas.drawText(String.valueOf(c.getDay()), cx, cy + density, paint);
        paint.setFakeBoldText(false);
        paint.setTextSize(10 * density);
        paint.setColor(Color.GRAY);
        float lineY = y + 44 * density;
        for (String line : summaryLines(summaries.get(c.key()))) {
            canvas.drawText(line, cx, lineY, paint);
            lineY += 12 * density;
        }
    }

    /** Day selection; a tap outside the range goes to onCalendarOutOfRange. */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** Long press on a day. */
    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    /** Called when the calendar shrinks to a week (true) or expands to the month (false). */
    public interface OnShrinkListener {
        void onShrink(boolean isShrink);
    }
}
