/*
 * Runs one process-wide repeating job on the main thread that calls ErrorUtil's auth token refresh
 * once per period. Because the instance is shared, starting again always cancels the previous loop
 * first.
 */
package com.pelvatix.dingduoduo.util;

import android.os.Handler;
import android.os.Looper;

import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;

/**
 * 登录令牌定时刷新：登录后每隔一段时间重新获取 auth token
 */
public class TimerUtil {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTask;

    private TimerUtil() {
    }

    public static TimerUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Refreshes the auth token every periodMillis from now on; an earlier timer is replaced.
     */
    public void startTimer(long periodMillis) {
        stopTimer();
        mTask = new Runnable() {
            @Override
            public void run() {
                ErrorUtil.getInstance().refreshAuthToken();
                // The task reposts itself after each refresh, so the period is counted from the
                // end of one run. With 1800000 ms, refreshes happen 30, 60 and 90 minutes after
                // startTimer, never at once.
                mHandler.postDelayed(this, periodMillis);
            }
        };
        mHandler.postDelayed(mTask, periodMillis);
    }

    public void stopTimer() {
        if (mTask != null) {
            mHandler.removeCallbacks(mTask);
            mTask = null;
        }
    }

    private static class Holder {
        /**
         * The instance is created on the first getInstance call through class initialisation,
         * which the JVM makes thread-safe.
         */
        private static final TimerUtil INSTANCE = new TimerUtil();
    }
}
