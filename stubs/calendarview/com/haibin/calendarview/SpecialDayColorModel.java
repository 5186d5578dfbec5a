/*
 * Stand-in for a custom fork of haibin CalendarView (com.haibin:calendarview), which the registry
 * does not serve; the fork-only classes and setters exist in no published version.
 */
package com.haibin.calendarview;

/** A day (mealDate as yyyyMMdd) drawn in a special colour, e.g. an auspicious day. */
public class SpecialDayColorModel {

    private int mealDate;
    private int color;

    public int getMealDate() {
        return mealDate;
    }

    public void setMealDate(int mealDate) {
        this.mealDate = mealDate;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
