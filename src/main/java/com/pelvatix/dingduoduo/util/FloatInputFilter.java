/*
 * Rejects any edit whose resulting text would not be a plain decimal within the configured digit
 * limits, by rebuilding the full text the edit would produce and matching it against a regex built
 * from the two limits.
 */
package com.pelvatix.dingduoduo.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只允许数字和一个小数点，限制整数位数和小数位数
 */
public class FloatInputFilter implements InputFilter {

    private final int mDecimalDigits;
    private final int mIntegerDigits;

    /**
     * Two decimals and up to eight integer digits.
     */
    public FloatInputFilter() {
        this(2, 8);
    }

    public FloatInputFilter(int decimalDigits, int integerDigits) {
        mDecimalDigits = decimalDigits;
        mIntegerDigits = integerDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the text as it would read after the edit: the kept prefix, then the inserted
        // characters, then the kept suffix.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        String regex = "^\\d{0," + mIntegerDigits + "}(\\.\\d{0," + mDecimalDigits + "})?$";
        if (mDecimalDigits == 0) {
            regex = "^\\d{0," + mIntegerDigits + "}$";
        }
        // Returning null accepts the edit as typed, and "" drops the inserted text. With the
        // defaults, "12.3" passes while "12.345" and "123456789" fail. A lone "." passes because
        // both digit runs may be empty.
        return result.matches(regex) ? null : "";
    }
}
