/*
 * Stand-in for a custom fork of haibin CalendarView (com.haibin:calendarview), which the registry
 * does not serve; the fork-only classes and setters exist in no published version.
 */
package com.haibin.calendarview;

/** Booked-table counts per meal for one day (mealDate as yyyyMMdd), shown under the day. */
public class CalendarSummaryModel {

    private int mealDate;
    private int breakfast;
    private int lunch;
    private int afterNoonTea;
    private int dinner;
    private int supper;

    public int getMealDate() {
        return mealDate;
    }

    public void setMealDate(int mealDate) {
        this.mealDate = mealDate;
    }

    public int getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(int breakfast) {
        this.breakfast = breakfast;
    }

    public int getLunch() {
        return lunch;
    }

    public void setLunch(int lunch) {
        this.lunch = lunch;
    }

    public int getAfterNoonTea() {
        return afterNoonTea;
    }

    public void setAfterNoonTea(int afterNoonTea) {
        this.afterNoonTea = afterNoonTea;
    }

    public int getDinner() {
        return dinner;
    }

    public void setDinner(int dinner) {
        this.dinner = dinner;
    }

    public int getSupper() {
        return supper;
    }

    public void setSupper(int supper) {
        this.supper = supper;
    }
}
