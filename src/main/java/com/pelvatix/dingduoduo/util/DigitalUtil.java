/*
 * Number and phone helpers. divide and subtract go through BigDecimal built from each double's
 * decimal string form, so amounts like 0.3 - 0.1 give 0.2 rather than a binary rounding error. The
 * phone helpers check for an 11-digit number starting with 1 and format it for display, either
 * hiding the middle digits or grouping it with spaces.
 */
package com.pelvatix.dingduoduo.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字与手机号工具：精确运算、手机号校验、隐藏与分段显示
 */
public class DigitalUtil {

    private DigitalUtil() {
    }

    /**
     * v1 / v2 rounded half up to scale decimals; 0 when v2 is 0.
     */
    public static double divide(double v1, double v2, int scale) {
        // Dividing by zero would throw in BigDecimal, so 0 is returned instead.
        if (v2 == 0) {
            return 0;
        }
        // For example divide(10, 3, 2) gives 3.33 and divide(2, 3, 2) gives 0.67.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * v1 - v2 without floating point error.
     */
    public static double subtract(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobile(String phone) {
        // Digits only: spaces, dashes or a +86 prefix make the check fail.
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }

    /**
     * Hides the middle digits: 13812345678 becomes 138****5678. Numbers shorter than 7 are returned
     * as they are.
     */
    public static String phoneHide(String phone) {
        // Null or empty input comes back unchanged, as does anything shorter than 7 characters.
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        if (phone.length() < 11) {
            // Lengths 7 to 10 keep only the last four digits: "1234567" becomes "****4567".
            return "****" + phone.substring(phone.length() - 4);
        }
        int end = phone.length() - 4;
        StringBuilder sb = new StringBuilder(phone.substring(0, 3));
        // From 11 characters up, every character between the first three and the last four is
        // hidden, so a 12-character number gets five stars.
        for (int i = 3; i < end; i++) {
            sb.append('*');
        }
        return sb.append(phone.substring(end)).toString();
    }

    /**
     * Groups a mobile number as 3-4-4: 138 1234 5678. Other numbers are returned as they are.
     */
    public static String phoneAddSpace(String phone) {
        if (!isMobile(phone)) {
            return phone;
        }
        // Splits at 3 and 7, e.g. 13812345678 becomes "138 1234 5678"; isMobile above guarantees
        // exactly 11 digits.
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
