/*
 * Converts, formats and compares dates and times in three main encodings: yyyyMMdd strings or
 * ints, HHmm meal-time ints such as 930 for 09:30, and epoch milliseconds. The current time comes
 * from the FrontModel cached in DataCacheUtil, which offers two clocks. Methods with System in
 * their name read getSystemRealNowTime, the others read getRealNowTime, and both fall back to the
 * device clock when no model is cached. Chinese display strings are built from these values, with
 * lunar dates from LunarCalendar and any 周 weekday prefix replaced by 星期. Meal-period helpers list
 * selectable times between a start and an end, and pick the current period from the cached
 * meal-time summaries. Most parsers catch ParseException and return a fallback, such as 0, an
 * empty string, the input itself or the current time.
 */
package com.pelvatix.dingduoduo.util;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import com.pelvatix.data.model.base.FrontModel;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;
import com.pelvatix.dingduoduo.util.lunar.LunarCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeUtil {

    /**
     * Holds one yyyyMMdd SimpleDateFormat per thread, created lazily by getDateFormat.
     * SimpleDateFormat keeps mutable parse state, so each thread needs its own instance. It uses
     * Locale.CHINA, while most other methods here build formats with the device's default locale.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    //    *时间格式转换
    public static String getStringDateByLong(long longTime, String style) {
        String tagTime; //生成指定格式的String类型的时间
        // Formats in the device's default time zone and locale. style is any SimpleDateFormat
        // pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        Date date = new Date(longTime); //设置要转换的long类型时间
        tagTime = sdf.format(date); //生成String类型的时间
        return tagTime;
    }

    public static long getLongDateByString(String strDate, String style) {
        // Stays 0 when strDate doesn't match style, so a 0 result means a failed parse unless the
        // input really was the epoch.
        long tagTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        try {
            tagTime = sdf.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tagTime;
    }

    public static String getLongDateByString(String strDate, String style_old, String style_new) {
        // The result is an empty string when strDate doesn't parse with style_old.
        String tagTime = ""; //生成指定格式的String类型的时间
        SimpleDateFormat sdf_old = new SimpleDateFormat(style_old);
        SimpleDateFormat sdf_new = new SimpleDateFormat(style_new);
        try {
            tagTime = sdf_new.format(sdf_old.parse(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tagTime;
    }

    public static String getSimpleDateText(String dateText) {
        // Expects yyyyMMdd. Fields are read by position and Integer.valueOf drops leading zeros,
        // so 20240315 becomes 2024年3月15日. Everything from position 6 on is taken as the day, so
        // input must be exactly 8 digits. Shorter than 7 characters returns the input unchanged,
        // and non-digits throw NumberFormatException.
        if (dateText.length() >= 7) {
            int year = Integer.valueOf(dateText.substring(0, 4));
            int month = Integer.valueOf(dateText.substring(4, 6));
            int day = Integer.valueOf(dateText.substring(6));

            return year + "年" + month + "月" + day + "日";
        }
        return dateText;
    }

    public static String getDateTextWithLunar(String dateText) {
        if (dateText.length() >= 7) {
            int year = Integer.valueOf(dateText.substring(0, 4));
            int month = Integer.valueOf(dateText.substring(4, 6));
            int day = Integer.valueOf(dateText.substring(6));

            // LunarCalendar receives the 1-based month exactly as parsed from the text.
            String lunarDay = LunarCalendar.getLunarDate(year, month, day);


            return year + "年" + month + "月" + day + "日（" + lunarDay + "）";
        }
        return dateText;
    }

    /**
     * Each of these three field readers returns 0 when the text is too short to hold its field.
     * The day reader takes every character from position 6 on.
     */
    public static int getYearByString(String dateText) {
        if (dateText.length() >= 4)
            return Integer.valueOf(dateText.substring(0, 4));
        return 0;
    }

    public static int getMonthByString(String dateText) {
        if (dateText.length() >= 6)
            return Integer.valueOf(dateText.substring(4, 6));
        return 0;
    }

    public static int getDayByString(String dateText) {
        if (dateText.length() >= 7)
            return Integer.valueOf(dateText.substring(6));
        return 0;
    }

    public static String getDateTextByFormatTransform(String dateText, String format_old, String format_new) {
        SimpleDateFormat dateOldFormat = new SimpleDateFormat(format_old);
        SimpleDateFormat dateNewFormat = new SimpleDateFormat(format_new);

        // Unlike getSimpleDateText, a parse failure gives an empty string, not the input.
        String date = "";
        try {
            Date oldDate = dateOldFormat.parse(dateText);
            date = dateNewFormat.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getDateTextByFormatTransformWithTime(String dateText, int mealTime, String format_old, String format_new) {
        SimpleDateFormat dateOldFormat = new SimpleDateFormat(format_old);
        SimpleDateFormat dateNewFormat = new SimpleDateFormat(format_new);

        String date = "";
        try {
            Date oldDate = dateOldFormat.parse(dateText);
            date = dateNewFormat.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // mealTime is an HHmm int, so 930 is padded to 0930 and shown as 09:30. The time is
        // appended even when the date failed to parse and is empty.
        String time = getMealTimeText(addZeroLeft(String.valueOf(mealTime), 4));
        return date + "  " + time;
    }

    public static String getDateTextByFormatTransformWithTimes(String dateText, int startTime, int endTime, String format_old, String format_new) {
        SimpleDateFormat dateOldFormat = new SimpleDateFormat(format_old);
        SimpleDateFormat dateNewFormat = new SimpleDateFormat(format_new);

        String date = "";
        try {
            Date oldDate = dateOldFormat.parse(dateText);
            date = dateNewFormat.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both times are HHmm ints, so 1100 and 1330 give 11:00-13:30, joined to the date by two
        // spaces.
        String sTime = getMealTimeText(addZeroLeft(String.valueOf(startTime), 4));
        String eTime = getMealTimeText(addZeroLeft(String.valueOf(endTime), 4));
        return date + "  " + sTime + "-" + eTime;
    }

    public static String getDateTextNoLunar(String dateText) {
        // Input is a timestamp such as 2024-03-15 18:30:00.0, where the dot and trailing 0 are
        // matched literally. E gives the short weekday name in the default locale. When that name
        // starts with 周, the final replace turns it into the 星期 form.
        SimpleDateFormat dateNewFormat = new SimpleDateFormat("yyyy年M月d日E  HH:mm");
        SimpleDateFormat dateOldFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");

        String date = "";
        try {
            Date oldDate = dateOldFormat.parse(dateText);
            date = dateNewFormat.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.replace("周", "星期");
    }

    public static String getDateTextWithWeek(String dateText) {
        SimpleDateFormat dateNewFormat = new SimpleDateFormat("E");
        SimpleDateFormat dateOldFormat = new SimpleDateFormat("yyyyMMdd");

        String week;

        // The raw input comes back if parsing fails or if the text is shorter than 7 characters.
        try {
            Date oldDate = dateOldFormat.parse(dateText);
            week = dateNewFormat.format(oldDate);
            if (dateText.length() >= 7) {
                int year = Integer.valueOf(dateText.substring(0, 4));
                int month = Integer.valueOf(dateText.substring(4, 6));
                int day = Integer.valueOf(dateText.substring(6));
                String today = LunarCalendar.getLunarDate(year, month, day);
                // The result reads year, month and day, then the lunar text, then the weekday,
                // separated by two spaces.
                return year + "年" + month + "月" + day + "日  " + today + "  " + week.replace("周", "星期");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateText;
    }

    public static String getDateTextWithTimeSpan(String dateText, int startTime, int endTime) {
        if (dateText.length() >= 7) {
            int month = Integer.valueOf(dateText.substring(4, 6));
            int day = Integer.valueOf(dateText.substring(6));

            // The year is dropped, so 20240315 with 1100 and 1330 gives 3月15日  11:00-13:30.
            return month + "月" + day + "日  " + getMealTimeText(addZeroLeft(String.valueOf(startTime), 4)) + "-" + getMealTimeText(addZeroLeft(String.valueOf(endTime), 4));
        }
        return dateText;
    }

    public static String getLunarDate(String dateText) {
        if (dateText.length() >= 7) {
            int year = Integer.valueOf(dateText.substring(0, 4));
            int month = Integer.valueOf(dateText.substring(4, 6));
            int day = Integer.valueOf(dateText.substring(6));

            // Returns only the lunar text. Short input comes back unchanged, so callers can
            // receive the solar digits instead.
            return LunarCalendar.getLunarDate(year, month, day);
        }
        return dateText;
    }

    public static String getDateTextWithTimeSpan1(String dateText, int startTime, int endTime) {
        if (dateText.length() >= 7) {
            int year = Integer.valueOf(dateText.substring(0, 4));
            int month = Integer.valueOf(dateText.substring(4, 6));
            int day = Integer.valueOf(dateText.substring(6));

            // Same as getDateTextWithTimeSpan but with the year in front.
            return year + "年" + month + "月" + day + "日  " + getMealTimeText(addZeroLeft(String.valueOf(startTime), 4)) + "-" + getMealTimeText(addZeroLeft(String.valueOf(endTime), 4));
        }
        return dateText;
    }

    public static String getDateMonthDayByString(String dateText) {
        if (dateText.length() >= 7) {
            int month = Integer.valueOf(dateText.substring(4, 6));
            int day = Integer.valueOf(dateText.substring(6));

            return month + "月" + day + "日";
        }
        return dateText;
    }

    public static String getBanquetPlaceFormatTime(String dateText, int startTime, int endTime) {
        // Builds text such as 3月15日星期五（lunar text）11:00-13:30, with no space before the times. If
        // the date fails to parse, only the month, day and weekday part is missing. Text shorter
        // than 7 characters yields an empty string.
        StringBuilder buffer = new StringBuilder();
        if (dateText.length() >= 7) {
            try {
                SimpleDateFormat dateOldFormat = new SimpleDateFormat("yyyyMMdd");
                Date oldDate = dateOldFormat.parse(dateText);
                SimpleDateFormat dateNewFormat = new SimpleDateFormat("M月d日E");
                buffer.append(dateNewFormat.format(oldDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int year = Integer.valueOf(dateText.substring(0, 4));
            int month = Integer.valueOf(dateText.substring(4, 6));
            int day = Integer.valueOf(dateText.substring(6));
            buffer.append("（");
            String today = LunarCalendar.getLunarDate(year, month, day);
            buffer.append(today);
            buffer.append("）");

            String sTime = getMealTimeText(addZeroLeft(String.valueOf(startTime), 4));
            String eTime = getMealTimeText(addZeroLeft(String.valueOf(endTime), 4));
            buffer.append(sTime);
            buffer.append("-");
            buffer.append(eTime);
        }
        return buffer.toString().replace("周", "星期");
    }

    public static String getBanquetFoodFormatTime(String dateText) {
        // Same date and lunar part as getBanquetPlaceFormatTime, without the time span.
        StringBuilder buffer = new StringBuilder();
        if (dateText.length() >= 7) {
            try {
                SimpleDateFormat dateOldFormat = new SimpleDateFormat("yyyyMMdd");
                Date oldDate = dateOldFormat.parse(dateText);
                SimpleDateFormat dateNewFormat = new SimpleDateFormat("M月d日E");
                buffer.append(dateNewFormat.format(oldDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int year = Integer.valueOf(dateText.substring(0, 4));
            int month = Integer.valueOf(dateText.substring(4, 6));
            int day = Integer.valueOf(dateText.substring(6));
            buffer.append("（");
            String today = LunarCalendar.getLunarDate(year, month, day);
            buffer.append(today);
            buffer.append("）");
        }
        return buffer.toString().replace("周", "星期");
    }

    public static int getDaySumByYearMonth(int year, int month, int day) {
        // month goes straight into Calendar.set, so it is the 0-based Calendar month: (2024, 1, 1)
        // means February 2024 and returns 29. The calendar is lenient, so a day past the month's
        // end rolls into the next month before the maximum is read.
        Calendar time = Calendar.getInstance();
        time.set(year, month, day);
        int maximum = time.getActualMaximum(Calendar.DAY_OF_MONTH);//获取天数
        return maximum;
    }

    public static String getSystemRealNowTimeString(String style) {
        // Reads the cached model's system-real-now clock, or the device clock when no model is
        // cached. getRealNowTimeString below reads getRealNowTime instead.
        long nowTime = DataCacheUtil.getInstance().getFrontModel() != null
                ? DataCacheUtil.getInstance().getFrontModel().getSystemRealNowTime() : System.currentTimeMillis();
        return new SimpleDateFormat(style).format(new Date(nowTime));
    }

    public static String getRealNowTimeString(String style) {
        long nowTime = DataCacheUtil.getInstance().getFrontModel() != null
                ? DataCacheUtil.getInstance().getFrontModel().getRealNowTime() : System.currentTimeMillis();
        return new SimpleDateFormat(style).format(new Date(nowTime));
    }

    public static int getRealNowTimeHourMinute() {
        String r = getRealNowTimeString("yyyyMMddHHmmss");
        // Positions 8 to 12 of yyyyMMddHHmmss are HH and mm, so 20240315093045 gives 0930 and the
        // method returns 930.
        String time = r.substring(8, 12);
        return Integer.valueOf(time);
    }

    public static int getSystemRealNowTimeHourMinute() {
        String r = getSystemRealNowTimeString("yyyyMMddHHmmss");
        String time = r.substring(8, 12);
        return Integer.valueOf(time);
    }

    public static Date getRealNowTimeDate() {
        long nowTime = DataCacheUtil.getInstance().getFrontModel() != null
                ? DataCacheUtil.getInstance().getFrontModel().getRealNowTime()
                : System.currentTimeMillis();
        return getDateByLong(nowTime);
    }


    public static Date getSystemRealNowTimeDate() {
        long nowTime = DataCacheUtil.getInstance().getFrontModel() != null
                ? DataCacheUtil.getInstance().getFrontModel().getSystemRealNowTime()
                : System.currentTimeMillis();
        return getDateByLong(nowTime);
    }

    /**
     * Each call builds a new Calendar through getCalendarByLongDate, so callers may change the
     * result freely.
     */
    public static Calendar getSystemRealNowTimeCalendar() {
        long nowTime = DataCacheUtil.getInstance().getFrontModel() != null
                ? DataCacheUtil.getInstance().getFrontModel().getSystemRealNowTime()
                : System.currentTimeMillis();
        return getCalendarByLongDate(nowTime);
    }

    public static Calendar getRealNowTimeCalendar() {
        long nowTime = DataCacheUtil.getInstance().getFrontModel() != null
                ? DataCacheUtil.getInstance().getFrontModel().getRealNowTime()
                : System.currentTimeMillis();
        return getCalendarByDate(getDateByLong(nowTime));
    }

    public static int getSystemRealNowTimeYear() {
        long nowTime = DataCacheUtil.getInstance().getFrontModel() != null
                ? DataCacheUtil.getInstance().getFrontModel().getSystemRealNowTime()
                : System.currentTimeMillis();
        // The year, month and day readers format now with a one-field pattern and parse it back to
        // an int, so MM in March gives 03 and returns 3.
        return Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date(nowTime)));
    }

    public static int getRealNowTimeYear() {
        long nowTime = DataCacheUtil.getInstance().getFrontModel() != null
                ? DataCacheUtil.getInstance().getFrontModel().getRealNowTime()
                : System.currentTimeMillis();
        return Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date(nowTime)));
    }

    public static int getSystemRealNowTimeMonth() {
        long nowTime = DataCacheUtil.getInstance().getFrontModel() != null
                ? DataCacheUtil.getInstance().getFrontModel().getSystemRealNowTime()
                : System.currentTimeMillis();
        return Integer.valueOf(new SimpleDateFormat("MM").format(new Date(nowTime)));
    }

    public static int getRealNowTimeMonth() {
        long nowTime = DataCacheUtil.getInstance().getFrontModel() != null
                ? DataCacheUtil.getInstance().getFrontModel().getRealNowTime()
                : System.currentTimeMillis();
        return Integer.valueOf(new SimpleDateFormat("MM").format(new Date(nowTime)));
    }

    public static int getRealNowTimeDay() {
        long nowTime = DataCacheUtil.getInstance().getFrontModel() != null
                ? DataCacheUtil.getInstance().getFrontModel().getRealNowTime()
                : System.currentTimeMillis();
        return Integer.valueOf(new SimpleDateFormat("dd").format(new Date(nowTime)));
    }

    public static String getStringByDate(Date date) {
        // Uses the default locale, unlike the Locale.CHINA parser from getDateFormat.
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    public static String getStringByDate(Date date, String fmt) {
        return new SimpleDateFormat(fmt).format(date);
    }

    public static String getStringByCalendar(Calendar calendar, String fmt) {
        return new SimpleDateFormat(fmt).format(calendar.getTime());
    }

    public static Calendar getCalendarByDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static Date getDateByLong(long times) {
        return new Date(times);
    }

    public static Date getDateByLongFormat(long times, String fmt) {
        // The fallback is read before parsing, so a failed parse returns the real-now time. times
        // is parsed from its decimal digits, so 20240315 with yyyyMMdd gives midnight on 15 March
        // 2024.
        Date date = getRealNowTimeDate();
        try {
            date = new SimpleDateFormat(fmt).parse(String.valueOf(times));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date getDateByStringFormat(String times, String fmt) {
        // Like getDateByLongFormat, a failed parse leaves the current real-now date as the result.
        Date date = getRealNowTimeDate();
        try {
            date = new SimpleDateFormat(fmt).parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Calendar getCalendarByStrDate(String times) {
        // Needs at least 8 characters for yyyyMMdd, and the month is made 0-based for Calendar.
        // Hour, minute and second are read only when the text reaches 10, 12 and 14 characters.
        // Fields not read keep the current device time, milliseconds included, so 20240315 gives
        // 15 March at the current time of day.
        if (times.length() > 7) {
            int year = Integer.valueOf(times.substring(0, 4));
            int month = Integer.valueOf(times.substring(4, 6));
            int day = Integer.valueOf(times.substring(6, 8));

            Calendar c = Calendar.getInstance();
            c.set(year, month - 1, day);
            if (times.length() > 9) {
                int hour = Integer.valueOf(times.substring(8, 10));
                c.set(Calendar.HOUR_OF_DAY, hour);
                if (times.length() > 11) {
                    int minute = Integer.valueOf(times.substring(10, 12));
                    c.set(Calendar.MINUTE, minute);
                    if (times.length() > 13) {
                        int second = Integer.valueOf(times.substring(12, 14));
                        c.set(Calendar.SECOND, second);
                    }
                }
            }
            return c;
        }
        // Input shorter than 8 characters yields the device's current time, not the FrontModel
        // clock.
        return Calendar.getInstance();
    }

    public static Calendar getCalendarByLongDateFormater(long date, String fmt) {
        // date holds the digits of a formatted date, such as 20240315 with yyyyMMdd. A parse
        // failure gives the real-now time.
        return getCalendarByDate(getDateByLongFormat(date, fmt));
    }

    public static Calendar getCalendarByLongDate(long date) {
        return getCalendarByDate(getDateByLong(date));
    }

    public static String getMonthAndDayWithoutZero(String dateText) {
        if (dateText.length() >= 7) {
            int year = Integer.valueOf(dateText.substring(0, 4));
            int month = Integer.valueOf(dateText.substring(4, 6));
            int day = Integer.valueOf(dateText.substring(6));

            String lunarDay = LunarCalendar.getLunarDate(year, month, day);

            // Same as getDateTextWithLunar without the year, so the result reads 3月15日 followed by
            // the lunar text in fullwidth parentheses.
            return month + "月" + day + "日（" + lunarDay + "）";
        }

        return dateText;
    }

    public static boolean isSystemToday(String dateStr) {
        // Both calendars start from the same clock. dateCalander is then reset to midnight of the
        // parsed day and compared by year and day of year, so the time of day never matters. Input
        // that fails to parse returns false.
        Calendar systemCalander = getSystemRealNowTimeCalendar();
        Calendar dateCalander = getSystemRealNowTimeCalendar();
        try {
            // getDateFormat returns this thread's own parser, so concurrent calls don't share
            // parse state.
            dateCalander.setTime(getDateFormat().parse(dateStr));
            int year = dateCalander.get(Calendar.YEAR);
            if (year == systemCalander.get(Calendar.YEAR)) {
                int day = dateCalander.get(Calendar.DAY_OF_YEAR)
                        - systemCalander.get(Calendar.DAY_OF_YEAR);
                if (day == 0) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isToday(String dateStr) {
        // Same test as isSystemToday, against the real-now clock instead of the system-real-now
        // clock.
        Calendar systemCalander = getRealNowTimeCalendar();
        Calendar dateCalander = getRealNowTimeCalendar();
        try {
            dateCalander.setTime(getDateFormat().parse(dateStr));
            int year = dateCalander.get(Calendar.YEAR);
            if (year == systemCalander.get(Calendar.YEAR)) {
                int day = dateCalander.get(Calendar.DAY_OF_YEAR)
                        - systemCalander.get(Calendar.DAY_OF_YEAR);
                if (day == 0) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSystemYesterday(String dateStr) {
        // Matches only when the year equals the current year and the day of year is exactly one
        // less than today's.
        Calendar systemCalander = getSystemRealNowTimeCalendar();
        Calendar dateCalander = getSystemRealNowTimeCalendar();
        try {
            dateCalander.setTime(getDateFormat().parse(dateStr));
            int year = dateCalander.get(Calendar.YEAR);
            if (year == systemCalander.get(Calendar.YEAR)) {
                int day = dateCalander.get(Calendar.DAY_OF_YEAR)
                        - systemCalander.get(Calendar.DAY_OF_YEAR);
                if (day == -1) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSystemTodayBefore(String dateStr) {
        return isSystemTodayBefore(dateStr, "yyyyMMdd");
    }

    public static boolean isTodayBefore(String dateStr) {
        return isTodayBefore(dateStr, "yyyyMMdd");
    }

    public static boolean isSystemTodayBefore(String dateStr, String fmt) {
        // An unparsable dateStr falls back to now, whose day difference is 0, so the result is
        // false. A day counts as before today only when it is in the current year and has a
        // smaller day of year.
        Calendar now = getSystemRealNowTimeCalendar();
        Calendar calendar = getSystemRealNowTimeCalendar();
        calendar.setTime(getDateByStringFormat(dateStr, fmt));
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && (calendar.get(Calendar.DAY_OF_YEAR)
                - now.get(Calendar.DAY_OF_YEAR)) < 0;
    }

    public static boolean isTodayBefore(String dateStr, String fmt) {
        // Same rule as isSystemTodayBefore, using the real-now clock.
        Calendar now = getRealNowTimeCalendar();
        Calendar calendar = getRealNowTimeCalendar();
        calendar.setTime(getDateByStringFormat(dateStr, fmt));
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && (calendar.get(Calendar.DAY_OF_YEAR) - now
                .get(Calendar.DAY_OF_YEAR)) < 0;
    }

    /**
     * 判断当前时间跟目标时间
     *
     * @param targetDate 目标日期
     * @param targetTime 目标时间
     * @return 目标时间早于当前时间返回 true
     */
    public static boolean isNowTimeBefor(int targetDate, int targetTime) {
        // Concatenates the yyyyMMdd date with the zero-padded HHmm time, so 20240315 and 930 give
        // 202403150930, comparable with now formatted as yyyyMMddHHmm.
        long targetMealTime = Long.parseLong(targetDate + addZeroLeft(String.valueOf(targetTime), 4));
        // The comparison is strict, so a target in the current minute is not before now.
        return targetMealTime < Long.parseLong(getRealNowTimeString("yyyyMMddHHmm"));
    }


    public static SimpleDateFormat getDateFormat() {
        // Creates this thread's parser on first use. Later calls on the same thread reuse it.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    public static String getMealTimeText(String oldTimeText) {
        // Pads short input to 4 digits, so 930 becomes 0930 and prints as 09:30. Everything after
        // the first two characters becomes the minute part.
        if (oldTimeText.length() < 4) {
            oldTimeText = addZeroLeft(oldTimeText, 4);
        }
        String hour = oldTimeText.substring(0, 2);
        String minute = oldTimeText.substring(2);
        return hour + ":" + minute;
    }


    public static int getAntiMealTimeNum(String timeText) {
        // Reverses getMealTimeText: it expects HH:mm and skips the colon at index 2, so 09:30
        // gives 930. Text of 4 characters or fewer gives 0.
        if (timeText.length() > 4) {
            String hour = timeText.substring(0, 2);
            String minute = timeText.substring(3, 5);
            return Integer.valueOf(hour + minute);
        }
        return 0;
    }

    private static java.util.Date convertStringToDate(String dateFormat,
                                                      String strDate) {
        // Falls back to the current device time when strDate doesn't parse.
        Date oDate = new Date();
        SimpleDateFormat myDate = new SimpleDateFormat(dateFormat);
        try {
            oDate = myDate.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return oDate;
    }

    private static String convertDateToString(String dateFormat,
                                              Date dateDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String dateString = sdf.format(dateDate);
        return dateString;
    }

    public static String addZeroLeft(String strOrg, int m) {
        StringBuffer resultStrbuf = new StringBuffer();
        StringBuffer leftBuf = new StringBuffer();
        StringBuffer orgBuf = new StringBuffer(strOrg);
        int leftBufLen = 0;
        // When strOrg is already m characters or longer, leftBufLen is zero or negative and the
        // loop doesn't run, so strOrg comes back as is. For example, ("930", 4) gives 0930.
        leftBufLen = m - orgBuf.length();
        for (int j = 0; j < leftBufLen; j++) {
            leftBuf.append("0");
        }
        resultStrbuf.append(leftBuf).append(orgBuf);
        return resultStrbuf.toString();
    }

    /**
     * Returns 1 for Monday through 7 for Sunday; unparsable input gives 0.
     */
    public static int getWeekDay(String date_string, String format) {
        int week_num = 0;

        java.util.Date day = null;
        try {
            java.text.SimpleDateFormat simpledateformat = new java.text.SimpleDateFormat(format);
            day = simpledateformat.parse(date_string);
            // By the calendar, not by the weekday's name, which follows the device's locale.
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(day);
            int dayOfWeek = calendar.get(java.util.Calendar.DAY_OF_WEEK);
            // Calendar numbers Sunday 1 through Saturday 7, so Monday's 2 maps to 1 and Sunday
            // maps to 7.
            week_num = dayOfWeek == java.util.Calendar.SUNDAY ? 7 : dayOfWeek - 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return week_num;
    }

    /**
     * yyyyMMdd compare
     *
     * @param start yyyyMMdd
     * @param end   yyyyMMdd
     * @return start > end true
     */
    public static boolean comPareDateType1(String start, String end) {

        try {
            // Anything past yyyyMMdd, such as a time suffix, is cut so only the calendar day is
            // compared. Equal days return false, as does any parse failure.
            if (start.length() > 8)
                start = start.substring(0, 8);

            if (end.length() > 8) {
                end = end.substring(0, 8);
            }

            java.util.Date dt1 = new SimpleDateFormat("yyyyMMdd").parse(start);
            java.util.Date dt2 = new SimpleDateFormat("yyyyMMdd").parse(end);
            if (dt1.after(dt2)) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * yyyy-MM-dd HH:mm:ss.0
     *
     * @param start yyyy-MM-dd HH:mm:ss.0
     * @param end   yyyy-MM-dd HH:mm:ss.0
     * @return start > end true
     */
    public static boolean comPareDateType2(String start, String end) {
        try {

            // Both strings need the literal .0 ending. Equal instants or a parse failure return
            // false.
            java.util.Date dt1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0").parse(start);
            java.util.Date dt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0").parse(end);
            if (dt1.after(dt2)) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }


    public static boolean comPareTimeByDate(Date start, Date end) {
        // The comparison is strict, so equal dates give false.
        if (start.after(end)) {
            return true;
        }
        return false;
    }

    /**
     * 获取指定月份统计需要的开始时间
     */
    public static int getSystemSummaryStartDate(int year, int month) {
        // month is 1-based here. Setting the 0-based MONTH field to it lands on the first of the
        // next month, and stepping back a day reaches the last day of the requested month. For
        // 2024 and 3, 1 April steps back to 31 March, day 1 gives 1 March, and getSystemOldDate
        // moves 7 days earlier to 20240223.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month);
        time.set(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.add(Calendar.DAY_OF_MONTH, -1);//获取当月底部一天
        time.getTime();
        time.set(Calendar.DAY_OF_MONTH, 1);//获取本月初一
        return Integer.valueOf(getSystemOldDate(time.getTime(), -7));
    }

    public static int getSummaryStartDate(int year, int month) {
        // Same window start as getSystemSummaryStartDate, but shifted through getOldDate on a
        // real-now Calendar.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month);
        time.set(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.add(Calendar.DAY_OF_MONTH, -1);//获取当月底部一天
        time.getTime();
        time.set(Calendar.DAY_OF_MONTH, 1);//获取本月初一
        return Integer.valueOf(getOldDate(time.getTime(), -7));
    }

    public static int getSummaryEndDate(int year, int month) {
        // Gives the end of the statistics window: the last day of the 1-based month at 23:59:59,
        // plus 7 days. For 2024 and 3, 31 March plus 7 gives 20240407.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month);
        time.set(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.HOUR_OF_DAY, 23);
        time.set(Calendar.MINUTE, 59);
        time.set(Calendar.SECOND, 59);
        time.add(Calendar.DAY_OF_MONTH, -1);//获取当月底部一天
        Date endDate = time.getTime();
        time.set(Calendar.DAY_OF_MONTH, 1);//获取本月初一
        time.getTime();
        return Integer.valueOf(getOldDate(endDate, 7));

    }

    public static int getMonthLastDay(int year, int month) {
        // Takes a 1-based month, unlike getDaySumByYearMonth. For (2024, 2), 1 March steps back to
        // 29 February and the method returns 29.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, year);
        time.set(Calendar.MONTH, month);
        time.set(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.HOUR_OF_DAY, 23);
        time.set(Calendar.MINUTE, 59);
        time.set(Calendar.SECOND, 59);
        time.add(Calendar.DAY_OF_MONTH, -1);//获取当月底部一天
        return Integer.valueOf(getStringByDate(time.getTime(), "dd"));

    }

    public static String getSystemOldDate(Date old, int dayNum) {
        // The clock's Calendar is only a container, because setTime replaces its instant with old.
        // Setting DAY_OF_MONTH past either end of the month relies on the lenient calendar to roll
        // across months. For example, 1 March 2024 with -7 sets day -6, which becomes 23 February.
        Calendar c = TimeUtil.getSystemRealNowTimeCalendar();
        c.setTime(old);
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + dayNum);
        return getStringDateByLong(c.getTimeInMillis(), "yyyyMMdd");
    }

    public static String getOldDate(Date old, int dayNum) {
        // Same day shift as getSystemOldDate, on a Calendar taken from the real-now clock.
        Calendar c = TimeUtil.getRealNowTimeCalendar();
        c.setTime(old);
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + dayNum);
        return getStringDateByLong(c.getTimeInMillis(), "yyyyMMdd");
    }

    public static String getSystemOldMonthDate(Date old, int monthNum) {
        Calendar c = TimeUtil.getSystemRealNowTimeCalendar();
        c.setTime(old);
        // add clamps the day to the target month's length, so 31 March 2024 with -1 gives
        // 20240229.
        c.add(Calendar.MONTH, monthNum);
        return getStringDateByLong(c.getTimeInMillis(), "yyyyMMdd");
    }

    public static String getDateDistance(String date, String dateFormat, int dateNum) {
        // Empty input yields an empty string. Unparsable input falls back to the real-now date
        // before the shift.
        if (!TextUtils.isEmpty(date))
            return getOldDate(getDateByStringFormat(date, dateFormat), dateNum);
        return "";
    }

    public static Calendar getYesterdayCalendar() {
        // Reads the device clock, not the FrontModel clock.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c;
    }

    public static String getContactDateString(long time) {
        // Today and yesterday are judged on the system-real-now clock, while time is formatted in
        // the device zone. Other days show as MM/dd, such as 03/15.
        if (isSystemToday(getStringDateByLong(time, "yyyyMMdd"))) {
            return "今天";
        } else if (isSystemYesterday(getStringDateByLong(time, "yyyyMMdd"))) {
            return "昨天";
        } else {
            return getStringDateByLong(time, "MM/dd");
        }

    }

    public static List<String> getTimeList(String startTimeStr, String endTimeStr, int minuteNum, int mealType) {
        // Times are HHmm strings padded to 4 digits and parsed onto the same reference day, so the
        // Date values compare as times of day. minuteNum must be positive, or the loops never
        // advance.
        if (startTimeStr.length() < 4) {
            startTimeStr = TimeUtil.addZeroLeft(startTimeStr, 4);
        }
        if (endTimeStr.length() < 4) {
            endTimeStr = TimeUtil.addZeroLeft(endTimeStr, 4);
        }

        Date startDate = TimeUtil.convertStringToDate("HHmm", startTimeStr);
        Date endDate = TimeUtil.convertStringToDate("HHmm", endTimeStr);
        Date dateFirstDate = TimeUtil.convertStringToDate("HHmm", "0000");
        Date dateEndDate = TimeUtil.convertStringToDate("HHmm", "2359");
        Date startTime = TimeUtil.convertStringToDate("HHmm", "0400");
        Date endTime = TimeUtil.convertStringToDate("HHmm", "2100");
        List<String> timeList = new ArrayList<String>();
        // Overnight case: mealType 4 with a start from 21:00 up to before 23:59 and an end from
        // 00:00 to 04:00 is listed in two runs. The first runs from start to 23:59, the second
        // from 00:00 to end.
        if (mealType == 4
                && (startDate.getTime() < dateEndDate.getTime()) && (startDate.getTime() >= endTime.getTime())
                && (endDate.getTime() >= dateFirstDate.getTime()) && (endDate.getTime() <= startTime.getTime())) {

            // The first run steps from start while it stays at or before 23:59 and adds no closing
            // entry. For example, 2200 at 60 minutes gives 22:00 and 23:00.
            while (startDate.getTime() <= dateEndDate.getTime()) {
                timeList.add(convertDateToString("HH:mm", startDate));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.MINUTE, minuteNum);
                startDate = calendar.getTime();
            }


            // The second run starts at midnight, and 00:00 is shown as 24:00. When the next step
            // would pass end, end itself is added unless it was just listed. With end 0100 at 60
            // minutes, the full list is 22:00, 23:00, 24:00, 01:00.
            while (dateFirstDate.getTime() <= endDate.getTime()) {
                if ((convertDateToString("HH:mm", dateFirstDate)).equals("00:00")) {
                    timeList.add("24:00");
                } else {
                    timeList.add(convertDateToString("HH:mm", dateFirstDate));
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateFirstDate);
                calendar.add(Calendar.MINUTE, minuteNum);
                if ((calendar.getTime().getTime()) > (endDate.getTime())) {
                    if (!dateFirstDate.equals(endDate)) {
                        timeList.add(convertDateToString("HH:mm", endDate));
                    }
                    dateFirstDate = calendar.getTime();
                } else {
                    dateFirstDate = calendar.getTime();
                }
            }
        } else {
            // Same-day case: steps from start to end inclusive and always closes with end, so 1100
            // to 1200 at 45 minutes gives 11:00, 11:45, 12:00. A start after end gives an empty
            // list, and 00:00 at either end is shown as 24:00.
            while (startDate.getTime() <= endDate.getTime()) {
                if ((convertDateToString("HH:mm", startDate)).equals("00:00")) {
                    timeList.add("24:00");
                } else {
                    timeList.add(convertDateToString("HH:mm", startDate));
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                calendar.add(Calendar.MINUTE, minuteNum);
                if ((calendar.getTime().getTime()) > (endDate.getTime())) {
                    if (!startDate.equals(endDate)) {
                        if ((convertDateToString("HH:mm", endDate)).equals("00:00")) {
                            timeList.add("24:00");
                        } else {
                            timeList.add(convertDateToString("HH:mm", endDate));
                        }
                    }
                    startDate = calendar.getTime();
                } else {
                    startDate = calendar.getTime();
                }
            }
        }
        return timeList;
    }

    public static ShopOrderSummaryModel.MealTimeSummary getDefaultMealTimeModel() {
        // Needs a cached FrontModel and a non-empty meal-time list. The first list entry is the
        // fallback when no period matches.
        FrontModel frontModel = DataCacheUtil.getInstance().getFrontModel();
        List<ShopOrderSummaryModel.MealTimeSummary> mealTimeSummaryList = DataCacheUtil.getInstance().getFrontModel().getMealTimeSummaryList();

        //判断消费时间
        ShopOrderSummaryModel.MealTimeSummary defalutModel = mealTimeSummaryList.get(0);
        SparseArray<ShopOrderSummaryModel.MealTimeSummary> mealTimeMap = getMealTimeMap(mealTimeSummaryList);

        ShopOrderSummaryModel.MealTimeSummary breakFastModel = mealTimeMap.get(1);
        ShopOrderSummaryModel.MealTimeSummary lunchModel = mealTimeMap.get(2);
        ShopOrderSummaryModel.MealTimeSummary dinnerModel = mealTimeMap.get(3);
        ShopOrderSummaryModel.MealTimeSummary daySupperModel = mealTimeMap.get(4);
        ShopOrderSummaryModel.MealTimeSummary afternoonModel = mealTimeMap.get(5);

        // This flag skips every time check and returns the supper model, which is null when the
        // list has no supper period.
        if (frontModel.isBeforeDaySupper()) return daySupperModel;
        // Now becomes an HHmm int, so 01:30 is 130.
        int realTime = Integer.valueOf(getRealNowTimeString("HHmm"));

        //凌晨时间在宵夜未结束（或无宵夜）时按跨天计算，加24小时
        if (daySupperModel != null) {
            int daySupperEndTime;
            // A FrontModel supper end of -1 means the supper period's own end time is used.
            if (frontModel.getSupperEndTime() == -1) {
                daySupperEndTime = daySupperModel.getEndTime();
            } else {
                daySupperEndTime = frontModel.getSupperEndTime();
            }

            int compareRealTime = realTime;
            // Times up to 04:00 count as past midnight and get 2400 added, so 01:30 becomes 2530
            // and compares after 23:00.
            if (compareRealTime >= 0 && compareRealTime <= 400) {
                compareRealTime = 2400 + compareRealTime;
            }

            if (daySupperEndTime >= 0 && daySupperEndTime <= 400) {
                daySupperEndTime = 2400 + daySupperEndTime;
            }

            // The shifted time is kept only while supper hasn't ended. With supper ending at 0200
            // (2600), 01:30 becomes 2530 and every daytime period has ended. At 03:00 the value
            // 2700 is past supper, so 300 stays and can still match breakfast.
            if (!comPareTime(compareRealTime, daySupperEndTime)) {
                realTime = compareRealTime;
            }
        } else {
            // Without supper, early-morning times are always shifted. Unless some period ends
            // later than the shifted value, the first list entry is returned.
            if (realTime >= 0 && realTime <= 400) {
                realTime = 2400 + realTime;
            }
        }

        //取第一个未结束的餐段
        boolean found = false;

        //breakFast
        if (breakFastModel != null && !comPareTime(realTime, breakFastModel.getEndTime())) {
            // Breakfast is tried first, then lunch, afternoon tea and dinner, so afternoon tea
            // comes before dinner rather than in type-id order. A period matches while now is at
            // or before its end.
            defalutModel = breakFastModel;
            found = true;
        }

        //lunch
        if (!found && lunchModel != null && !comPareTime(realTime, lunchModel.getEndTime())) {
            defalutModel = lunchModel;
            found = true;
        }

        //afternoon
        if (!found && afternoonModel != null && !comPareTime(realTime, afternoonModel.getEndTime())) {
            defalutModel = afternoonModel;
            found = true;
        }

        //dinner
        if (!found && dinnerModel != null && !comPareTime(realTime, dinnerModel.getEndTime())) {
            defalutModel = dinnerModel;
            found = true;
        }

        // Supper is considered only when no earlier period matched and a supper model exists.
        if (found || daySupperModel == null) {
            return defalutModel;
        }

        //day supper
        int supperEndTime;
        // The supper end is recomputed with the same -1 rule and early-morning shift. Once now is
        // past it, the first list entry is returned; otherwise supper is returned.
        if (frontModel.getSupperEndTime() == -1) {
            supperEndTime = daySupperModel.getEndTime();
        } else {
            supperEndTime = frontModel.getSupperEndTime();
        }
        int compareRealTime = realTime >= 0 && realTime <= 400 ? 2400 + realTime : realTime;
        if (supperEndTime >= 0 && supperEndTime <= 400) {
            supperEndTime = 2400 + supperEndTime;
        }
        if (comPareTime(compareRealTime, supperEndTime)) {
            return defalutModel;
        }
        return daySupperModel;
    }

    private static SparseArray<ShopOrderSummaryModel.MealTimeSummary> getMealTimeMap(List<ShopOrderSummaryModel.MealTimeSummary> list) {
        // Keys are meal type ids 1 to 5. A later entry with the same id replaces the earlier one,
        // and entries with other ids are dropped.
        SparseArray<ShopOrderSummaryModel.MealTimeSummary> map = new SparseArray<>();
        for (ShopOrderSummaryModel.MealTimeSummary model : list) {
            switch (model.getMealTimeTypeID()) {
                case 1://早餐
                    map.put(1, model);
                    break;
                case 2://午餐
                    map.put(2, model);
                    break;
                case 3://晚餐
                    map.put(3, model);
                    break;
                case 4://宵夜
                    map.put(4, model);
                    break;
                case 5://下午茶
                    map.put(5, model);
                    break;
            }
        }


        return map;
    }

    public static String getMealTimeType(int id) {
        // Delegates naming to FoodOrderUtils.
        return FoodOrderUtils.getMealTimeTypeName(id);
    }

    /**
     * @param id 0 全部 1：早餐 2：中餐 3：晚餐 4：宵夜 5：下午茶
     */
    public static String getMealTimeTypeOld(int id) {
        // Names come from string resources through the application context. Ids outside 0 to 5
        // give an empty string.
        switch (id) {
            case 0:
                return App.getContext().getResources().getString(R.string.caption_order_all_day);
            case 1:
                return App.getContext().getResources().getString(R.string.caption_order_breakfast);
            case 2:
                return App.getContext().getResources().getString(R.string.caption_order_lunch);
            case 3:
                return App.getContext().getResources().getString(R.string.caption_order_dinner);
            case 4:
                return App.getContext().getResources().getString(R.string.caption_order_supper);
            case 5:
                return App.getContext().getResources().getString(R.string.caption_order_afternoon_tea);
        }
        return "";
    }

    public static void showBirthDate(TextView mTvDate, int lunarDateType, int date) {
        // date is a yyyyMMdd int. When lunarDateType is 0, the format gets the solar text, the
        // lunar text and the lunar caption; otherwise it gets the solar text and the solar
        // caption.
        Resources resources = mTvDate.getContext().getResources();
        String dateStr = String.valueOf(date);
        if (lunarDateType == 0) {
            mTvDate.setText(String.format(resources.getString(R.string.caption_customer_birthday_plus), TimeUtil.getSimpleDateText(dateStr), TimeUtil.getLunarDate(dateStr), resources.getString(R.string.caption_lunar_calendar)));
        } else {
            mTvDate.setText(String.format(resources.getString(R.string.caption_customer_birthday), TimeUtil.getSimpleDateText(dateStr), resources.getString(R.string.caption_solar_calendar)));
        }
    }


    public static void showBirthDateType2(TextView view, int lunarDateType, int date) {
        // A zero date leaves the view's text untouched.
        if (date == 0)
            return;
        String dateStr = String.valueOf(date);
        if (lunarDateType == 0) {
            // Shown as yyyy-MM-dd, with the lunar date in parentheses on a second line.
            view.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(date), "yyyyMMdd", "yyyy-MM-dd") + "\n" + "(" + TimeUtil.getLunarDate(dateStr) + ")");
        } else {
            view.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(date), "yyyyMMdd", "yyyy-MM-dd"));
        }
    }

    public static void showAnniversaryDate(TextView mTvDate, int lunarDateType, int date) {
        // Same layout rule as showBirthDate, using the anniversary format strings.
        Resources resources = mTvDate.getContext().getResources();
        String dateStr = String.valueOf(date);
        if (lunarDateType == 0) {
            mTvDate.setText(String.format(resources.getString(R.string.caption_customer_anniversary_date_format_plus),
                    TimeUtil.getSimpleDateText(dateStr), TimeUtil.getLunarDate(dateStr),
                    resources.getString(R.string.caption_lunar_calendar)));

        } else {
            mTvDate.setText(String.format(resources.getString(R.string.caption_customer_anniversary_date_format),
                    TimeUtil.getSimpleDateText(dateStr),
                    resources.getString(R.string.caption_solar_calendar)));
        }
    }

    public static void showAnniversaryDateType2(TextView view, int lunarDateType, int date) {
        view.getContext().getResources();
        String dateStr = String.valueOf(date);
        // Shown as yyyy年M月d日, with the lunar date appended in parentheses when lunarDateType is 0.
        if (lunarDateType == 0) {
            view.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(date), "yyyyMMdd", "yyyy年M月d日") + "(" + TimeUtil.getLunarDate(dateStr) + ")");

        } else {
            view.setText(TimeUtil.getDateTextByFormatTransform(String.valueOf(date), "yyyyMMdd", "yyyy年M月d日"));
        }
    }

    /**
     * 比较时间
     *
     * @param time1
     * @param time2
     * @return time1 > time2 true
     */
    public static boolean comPareTime(int time1, int time2) {
        // Used on HHmm ints, where integer order matches time order, so 1330 > 930 returns true.
        if (time1 > time2) {
            return true;
        }
        return false;
    }

    public static boolean isInDatePart(long check, long beginTime, long lastTime) {
        // Both ends are inclusive: a check equal to beginTime or lastTime returns true.
        if (check >= beginTime) {
            return check <= lastTime;
        } else {
            return false;
        }
    }

    /**
     * 周数转星期文本
     *
     * @param weekText
     */
    public static String getWeekText(int weekText) {
        String result;
        // Each weekday name carries two trailing spaces. Values outside 0 to 7 give only the
        // spaces.
        switch (weekText) {
            case 0:
            case 7: // Sunday as getWeekDay gives it
                result = "星期日  ";
                break;
            case 1:
                result = "星期一  ";
                break;
            case 2:
                result = "星期二  ";
                break;
            case 3:
                result = "星期三  ";
                break;
            case 4:
                result = "星期四  ";
                break;
            case 5:
                result = "星期五  ";
                break;
            case 6:
                result = "星期六  ";
                break;
            default:
                result = "  ";
                break;
        }
        return result;
    }
}
