/*
 * Stand-in for a custom fork of haibin CalendarView (com.haibin:calendarview), which the registry
 * does not serve; the fork-only classes and setters exist in no published version.
 */
package com.haibin.calendarview;

/**
 * Shop clock of the calendar: device time plus the server time difference; between midnight and
 * the supper end time (HHmm, 2400 or 0..400) the day still counts as the previous one.
 */
public class TimeUtil {

    private static final TimeUtil INSTANCE = new TimeUtil();
    private int supperEndTime = -1;
    private long differentTime;

    public static TimeUtil getInstance() {
        return INSTANCE;
    }

    public void setSupperEndTime(int supperEndTime) {
        this.supperEndTime = supperEndTime;
    }

    public void setDifferentTime(long differentTime) {
        this.differentTime = differentTime;
    }

    /** Today as the calendar shows it. */
    java.util.Calendar now() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + differentTime);
        int hhmm = c.get(java.util.Calendar.HOUR_OF_DAY) * 100 + c.get(java.util.Calendar.MINUTE);
        boolean late = supperEndTime == 2400 ? hhmm == 0 : supperEndTime >= 0 && supperEndTime <= 400 && hhmm <= supperEndTime;
        if (late) {
            c.add(java.util.Calendar.DATE, -1);
        }
        return c;
    }
}
