/*
 * String helpers for money amounts, truncated text and mobile numbers; null text gives "" from
 * getCharLimitString and is returned as null by addPhoneSpace.
 */
package com.pelvatix.dingduoduo.base.ui.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文本格式化：金额、截断、手机号分段
 */
public class TextFormatUtil {

    private TextFormatUtil() {
    }

    /**
     * Two decimals, rounded half up: 12.5 gives "12.50".
     */
    public static String formatDouble(double value) {
        // BigDecimal.valueOf starts from the double's shortest decimal string, so 2.675 becomes
        // "2.68" and not the lower binary value; toPlainString never uses exponent notation.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * At most two decimals without trailing zeros: 12.50 gives "12.5", 12.00 gives "12".
     */
    public static String formatDoubleNoZero(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Zero, -0.0 and any value that rounds to 0.00 (such as 0.004) always give "0".
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.toPlainString();
    }

    /**
     * Text longer than maxLength characters is cut to maxLength and ends with "…".
     */
    public static String getCharLimitString(String text, int maxLength) {
        // A null or empty text gives "", and text within the limit is returned unchanged.
        // maxLength counts UTF-16 chars, so ("abcdef", 4) gives "abcd…".
        if (TextUtils.isEmpty(text) || text.length() <= maxLength) {
            return text == null ? "" : text;
        }
        return text.substring(0, maxLength) + "…";
    }

    /**
     * Groups an 11-digit mobile number as 3-4-4 ("138 1234 5678"); other text is returned as it is.
     */
    public static String addPhoneSpace(String phone) {
        // Only the length is checked, not whether the characters are digits, so any 11-char text
        // is split 3-4-4.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
