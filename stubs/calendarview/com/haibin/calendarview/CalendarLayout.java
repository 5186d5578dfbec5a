/*
 * Stand-in for a custom fork of haibin CalendarView (com.haibin:calendarview), which the registry
 * does not serve; the fork-only classes and setters exist in no published version.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical container of a CalendarView and its content; shrinks the calendar to the selected
 * week or expands it to the whole month, and reports its measured size.
 */
public class CalendarLayout extends LinearLayout {

    private OnMeasureListener onMeasureListener;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's CalendarLayout, no drag gesture shrinks or expands here; only flings
     * inside CalendarView do.
     */
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Switches at once with no animation, unlike the library's CalendarLayout.
     */
    public void shrink() {
        CalendarView view = findCalendarView(this);
        if (view != null) {
            view.shrink();
        }
    }

    public void expand() {
        CalendarView view = findCalendarView(this);
        if (view != null) {
            view.expand();
        }
    }

    public boolean isExpand() {
        CalendarView view = findCalendarView(this);
        return view == null || view.isExpand();
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        this.onMeasureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onMeasureListener != null) {
            onMeasureListener.onMeasure(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    private static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Called after each measure pass with the measured size in px. */
    public interface OnMeasureListener {
        void onMeasure(int width, int height);
    }
}
