/*
 * Stand-in for the JPush Android SDK (cn.jiguang.sdk:jpush), which the registry does not serve.
 * It talks to no push service: it records what the app gives it.
 */
package cn.jpush.android.api;

import android.content.Context;

/** Records the JPush calls: init, debug mode, alias and badge number. */
public class JPushInterface {

    public static volatile boolean initialized;
    public static volatile boolean debugMode;
    /** The alias set last, or null after deleteAlias. */
    public static volatile String alias;
    /** The sequence number of the last alias operation. */
    public static volatile int lastSequence;
    public static volatile int badgeNumber;

    public static void init(Context context) {
        initialized = true;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        // Only records the alias here; the JPush SDK sends it to its server and reports the result
        // later to a receiver.
        alias = newAlias;
        lastSequence = sequence;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        lastSequence = sequence;
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }
}
