/*
 * Detects the soft keyboard from the activity's decor view. On every global layout it measures the
 * visible window height, compares it with the last recorded height, and reports a show or hide
 * when the change is more than 200 px. Each instance stays alive only through the lambda
 * registered on the view tree observer; setListener is the only way to create one.
 */
package com.pelvatix.dingduoduo.base.ui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘显示/隐藏回调（根据窗口可见高度的变化量判断）
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * Changes of the visible height smaller than this are not a keyboard.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private int mRootViewVisibleHeight;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.height();
            // The first layout only records a baseline and reports nothing, so a keyboard that is
            // already open at that moment becomes the baseline.
            if (mRootViewVisibleHeight == 0) {
                mRootViewVisibleHeight = visibleHeight;
                return;
            }
            // A positive diff means the visible area shrank. Example: baseline 1800, now 1000,
            // diff 800 > 200, so keyBoardShow(800) runs and the baseline becomes 1000; returning
            // to 1800 gives -800 and keyBoardHide(800).
            int diff = mRootViewVisibleHeight - visibleHeight;
            if (diff > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardShow(diff);
                // The baseline moves only when an event fires, so changes of 200 px or less are
                // measured against the old baseline and can add up across layouts.
                mRootViewVisibleHeight = visibleHeight;
            } else if (-diff > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardHide(-diff);
                mRootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }
}
