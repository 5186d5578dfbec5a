/*
 * Installs InputFilter chains on EditTexts. Each method replaces all existing filters, so calling
 * two of them on one field keeps only the last. Character filters run before the LengthFilter, so
 * removed characters do not count toward the limit.
 */
package com.pelvatix.dingduoduo.base.ui.util;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 输入框限制：最大长度、禁止空格、电话号码字符
 */
public class EditTextUtil {

    /**
     * Returning null keeps the inserted text as it is, while returning a string replaces it;
     * pasting "a b" inserts "ab". The instance holds no state, so it is shared.
     */
    private static final InputFilter NO_SPACE = (source, start, end, dest, dstart, dend) -> {
        String text = source.subSequence(start, end).toString();
        return text.contains(" ") ? text.replace(" ", "") : null;
    };

    private EditTextUtil() {
    }

    public static void setEditTextMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * At most maxLength characters, spaces are dropped.
     */
    public static void setEditTextMaxLengthAndNoSpace(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{NO_SPACE, new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Digits, "+", "-" and spaces only (international numbers), at most maxLength characters.
     */
    public static void setPhoneInputLimit(EditText editText, int maxLength) {
        // Built anew on each call; pasting "+86 (10)" inserts "+86 10".
        InputFilter phoneChars = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isDigit(c) || c == '+' || c == '-' || c == ' ') {
                    sb.append(c);
                } else {
                    changed = true;
                }
            }
            // Returns null when nothing was removed, so the framework keeps the original input,
            // styling included.
            return changed ? sb.toString() : null;
        };
        editText.setFilters(new InputFilter[]{phoneChars, new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Customer hobbies: at most 200 characters, no line breaks.
     */
    public static void setHobbyInputLimit(EditText editText) {
        InputFilter noNewLine = (source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            return text.contains("\n") ? text.replace("\n", "") : null;
        };
        // The limit is fixed at 200, and the no-newline filter runs first, so stripped line breaks
        // do not count.
        editText.setFilters(new InputFilter[]{noNewLine, new InputFilter.LengthFilter(200)});
    }
}
