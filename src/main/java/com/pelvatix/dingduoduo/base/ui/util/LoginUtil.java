/*
 * Moves the app out of its logged-in state. clearLoginStatus resets the login flag in Config and
 * stops the TimerUtil timer. loginBack does the same, then starts the login activity by class name
 * in a new task and finishes the calling activity. logout and logoutNoPermission first delete the
 * push alias and then go back. The Throwable overload goes back only when LoginErrorUtil does not
 * treat the error as a network error.
 */
package com.pelvatix.dingduoduo.base.ui.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.pelvatix.dingduoduo.base.presenter.util.LoginErrorUtil;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.push.JPushManager;
import com.pelvatix.dingduoduo.util.TimerUtil;

/**
 * 登录状态切换：退出登录并回到登录页
 */
public class LoginUtil {

    /**
     * The login screen, named so that the base layer does not depend on the login module.
     */
    private static final String LOGIN_ACTIVITY = "com.pelvatix.dingduoduo.module.login.UserLoginActivity";

    private LoginUtil() {
    }

    /**
     * Marks the app as logged out and stops the token refresh.
     */
    public static void clearLoginStatus() {
        // The flag is cleared before any screen change, so code that runs while the login screen
        // starts already sees the logged-out state.
        Config.getInstance().setIsLogin(false);
        TimerUtil.getInstance().stopTimer();
    }

    /**
     * Back to the login screen, closing every other screen.
     */
    public static void loginBack(Context context) {
        clearLoginStatus();
        Intent intent = new Intent();
        // The component is built from the app's package name and the string constant, so renaming
        // or moving the login activity is not caught at compile time; the failure only shows up
        // when startActivity runs.
        intent.setComponent(new ComponentName(context.getPackageName(), LOGIN_ACTIVITY));
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TASK removes every activity
        // already in the task, so Back cannot return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Only an Activity can be finished; with an application or service context the login
        // screen is started and nothing else happens.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * After a failed automatic login: a network failure keeps the screen (the error dialog offers
     * a retry), any other failure goes back to the login screen.
     */
    public static void loginBack(Context context, Throwable throwable) {
        // A true result means the error was handled as a network error and the current screen
        // stays; only a false result leads to loginBack.
        if (!LoginErrorUtil.getInstance().anaylzeNetWorkError(throwable)) {
            loginBack(context);
        }
    }

    /**
     * The account has no permission for this app: the push alias is removed and the login screen
     * is shown.
     */
    public static void logoutNoPermission(Context context) {
        logout(context);
    }

    /**
     * Logs out: the push alias is removed and the login screen is shown.
     */
    public static void logout(Context context) {
        // The alias is deleted before the status is cleared and the screen changes, so it happens
        // even though the calling activity is finished right after.
        JPushManager.getIntents().deleteAlias();
        loginBack(context);
    }
}
