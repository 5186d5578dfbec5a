/*
 * Detects the soft keyboard by handling every global layout of the activity's decor view. On each
 * layout it compares the bottom of the visible window frame with the view's height. It registers
 * itself in the constructor and reports only changes of the shown state, so the listener may be
 * set any time afterwards.
 */
package com.pelvatix.dingduoduo.base.ui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起（根据窗口可见区域高度变化判断）
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        /**
         * @param keyboardHeight the keyboard height in px, 0 when hidden
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View mContentView;
    private KeyBoardListener mListener;
    /**
     * Zero until the first layout, which only records a baseline; after that it serves only as the
     * first-call marker.
     */
    private int mLastVisibleHeight;
    private boolean mIsShow;

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();
        // The first layout gives no callback, even if the keyboard is already up.
        if (mLastVisibleHeight == 0) {
            mLastVisibleHeight = visibleHeight;
            return;
        }
        int rootHeight = mContentView.getHeight();
        int keyboardHeight = rootHeight - rect.bottom;
        // For example, with a root of 2000px and a frame bottom of 1200, 800 > 500 means shown,
        // while a 100px bar below the frame stays under the quarter threshold.
        boolean isShow = keyboardHeight > rootHeight / 4;
        // The state is updated only while a listener is set, so a listener added later gets the
        // current state on the next layout.
        if (isShow != mIsShow && mListener != null) {
            mIsShow = isShow;
            mListener.onKeyboardChange(isShow, isShow ? keyboardHeight : 0);
        }
        mLastVisibleHeight = visibleHeight;
    }
}
