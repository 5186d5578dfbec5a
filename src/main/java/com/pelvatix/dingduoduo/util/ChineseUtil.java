/*
 * Gives the upper-case pinyin initial of a string's first character, used to group names
 * alphabetically. A Latin letter is just upper-cased; otherwise the character is encoded in
 * GB2312, its two bytes turned into a zone-position code, and that code looked up in the sorted
 * start codes of the level 1 characters, whose order follows pinyin. Anything that fails these
 * steps gives "#".
 */
package com.pelvatix.dingduoduo.util;

import android.text.TextUtils;

import java.nio.charset.Charset;

/**
 * 汉字拼音首字母（按 GB2312 一级汉字的拼音排序区段）
 */
public class ChineseUtil {

    /**
     * Start code (区位码) of each initial in GB2312 level 1, which is sorted by pinyin.
     */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Parallel to SEC_POS_VALUES: letter i covers codes from SEC_POS_VALUES[i] up to but not
     * including SEC_POS_VALUES[i + 1], which is why that array has one more entry than this one.
     */
    private static final char[] FIRST_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    private ChineseUtil() {
    }

    /**
     * The upper-case pinyin initial of the first character ("张三" gives "Z"); a Latin letter is
     * returned upper-cased, anything else gives "#".
     */
    public static String getPinYinFirstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        char c = text.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            // A one-byte result (ASCII digits, punctuation) or a character GB2312 cannot hold does
            // not give two bytes and falls through to "#".
            if (bytes.length == 2) {
                // Each byte minus 160 is the zone and position; zone 16, position 1 gives 16 * 100
                // + 1 = 1601, the first start code.
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                for (int i = 0; i < FIRST_LETTERS.length; i++) {
                    // For example a code of 5500 lies in [5249, 5590) and gives 'Z'; codes below
                    // 1601 or from 5590 up, such as level 2 characters, match no range.
                    if (code >= SEC_POS_VALUES[i] && code < SEC_POS_VALUES[i + 1]) {
                        return String.valueOf(FIRST_LETTERS[i]);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return "#";
    }
}
