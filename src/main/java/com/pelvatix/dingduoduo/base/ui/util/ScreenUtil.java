/*
 * Reads the screen size in pixels from a context's display metrics. Reads a window's status bar
 * height from its visible frame, falling back to StatusBarUtil's system dimension when the frame
 * gives nothing.
 */
package com.pelvatix.dingduoduo.base.ui.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

/**
 * 屏幕尺寸与状态栏高度
 */
public class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The status bar height of the window, read from its visible frame, or from the system
     * dimension before the window is laid out.
     */
    public static int getStatusBarHeight(Window window) {
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        // Before the first layout the visible frame is empty and top is 0; in full-screen mode it
        // can also be 0. In both cases the system dimension is returned, even if no bar is shown.
        if (frame.top > 0) {
            return frame.top;
        }
        return StatusBarUtil.getStatusBarHeight(window.getContext());
    }
}
