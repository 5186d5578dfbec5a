/*
 * Logs text verbosely in numbered order of pieces. For example, a 7000-character message gives
 * three entries: 0–3000, 3000–6000 and 6000–7000. An empty string logs nothing, because the loop
 * never runs.
 */
package com.pelvatix.core.core.websocket.misc;

import android.util.Log;

/**
 * Verbose log for messages longer than one logcat entry holds: the text is logged in pieces of at
 * most 3000 characters, in order, under the same tag.
 */
public final class LongLog {

    private static final int MAX_LENGTH = 3000;

    private LongLog() {
    }

    public static void v(String tag, String msg) {
        if (msg == null) {
            Log.v(tag, "null");
            return;
        }
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.v(tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }
}
