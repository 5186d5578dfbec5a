/*
 * Stand-in for com.lpf.lib.PhoneUtil (artifact unknown, not on the registry): a tiny lookup of a
 * mainland China mobile number's carrier by its number segment.
 */
package com.lpf.lib;

/** Attribution of a phone number. */
public class PhoneUtil {

    private static final String[][] SEGMENTS = {
            {"中国移动", "134,135,136,137,138,139,147,148,150,151,152,157,158,159,172,178,182,183,184,187,188,195,197,198"},
            {"中国联通", "130,131,132,145,146,155,156,166,167,171,175,176,185,186,196"},
            {"中国电信", "133,149,153,173,174,177,180,181,189,190,191,193,199"},
            {"中国广电", "192"},
    };

    /**
     * The carrier of an 11-digit mobile number (a leading +86 or 86 and separators are ignored).
     * Throws IllegalArgumentException for anything else.
     */
    public static String getPhoneAttribution(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        if (digits.length() != 11 || digits.charAt(0) != '1') {
            throw new IllegalArgumentException("not a mobile number: " + phone);
        }
        String segment = digits.substring(0, 3);
        for (String[] carrier : SEGMENTS) {
            if (("," + carrier[1] + ",").contains("," + segment + ",")) {
                return carrier[0];
            }
        }
        throw new IllegalArgumentException("unknown number segment: " + segment);
    }
}
