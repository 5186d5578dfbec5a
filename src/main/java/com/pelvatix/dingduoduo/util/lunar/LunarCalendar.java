/*
 * Converts a Gregorian date into Chinese lunar month and day text using Android's ICU
 * ChineseCalendar. The month and day are then spelled out from fixed character tables, with a
 * leap-month prefix when needed.
 */
package com.pelvatix.dingduoduo.util.lunar;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.util.GregorianCalendar;

/**
 * 公历转农历日期文字，例如 2024-02-10 为 "正月初一"
 */
public class LunarCalendar {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private LunarCalendar() {
    }

    /**
     * @param month 1-12
     * @return e.g. "闰四月十五"; "" before Android 7.0
     */
    public static String getLunarDate(int year, int month, int day) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        ChineseCalendar chinese = new ChineseCalendar();
        // The month is reduced by 1 because GregorianCalendar months are zero-based.
        // ChineseCalendar's MONTH field is zero-based too, which is why it indexes MONTHS directly
        // below.
        chinese.setTimeInMillis(new GregorianCalendar(year, month - 1, day).getTimeInMillis());
        int lunarMonth = chinese.get(ChineseCalendar.MONTH);
        int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return (leap ? "闰" : "") + MONTHS[lunarMonth] + "月" + dayText(lunarDay);
    }

    private static String dayText(int day) {
        switch (day) {
            case 10:
                return "初十";
            case 20:
                return "二十";
            case 30:
                return "三十";
            default:
                // The tens digit picks the prefix and the unit digit picks the number: day 1 gives
                // 初一, 15 gives 十五 and 21 gives 廿一. Days 10, 20 and 30 are handled above because
                // their unit digit 0 would index -1.
                return DAY_TENS[day / 10] + DAY_UNITS[day % 10 - 1];
        }
    }
}
