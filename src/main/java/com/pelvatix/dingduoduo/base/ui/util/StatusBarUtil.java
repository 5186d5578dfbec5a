/*
 * Status bar helpers that act on an activity window. One reads the system status bar height from
 * the platform dimension resource. One makes the status bar transparent with content laid out
 * beneath it. One hides both system bars. setTranslucentForImageViewInFragment uses
 * getStatusBarHeight to pad a header view down so the bar does not cover it.
 */
package com.pelvatix.dingduoduo.base.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：高度、透明状态栏、全屏
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; the result is 0 when the
        // resource is not found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Makes the status bar transparent so a fragment's header image shows under it.
     *
     * @param needOffsetView a view to push below the status bar, may be null
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        Window window = activity.getWindow();
        // While FLAG_TRANSLUCENT_STATUS is set the window does not use setStatusBarColor, and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the transparent color to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The height is added to the view's existing top padding, so calling this twice on the
        // same view pushes it down twice.
        if (needOffsetView != null) {
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(),
                    needOffsetView.getPaddingTop() + getStatusBarHeight(activity),
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }

    /**
     * Hides the status and navigation bars (e-screen devices).
     */
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY shows the bars only briefly after an edge swipe and hides them again;
        // LAYOUT_STABLE keeps the layout insets from changing as the bars come and go.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
