/*
 * A ScrollView that calls a single registered listener when a downward scroll reaches the bottom
 * of its first child, so more content can be loaded. Registering again replaces the previous
 * listener, and null stops the callbacks.
 */
package com.pelvatix.dingduoduo.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动到底部时回调的 ScrollView（用于分页加载）
 */
public class ScrollBottomScrollView extends ScrollView {

    public interface OnScrollBottomListener {
        void onScrollBottom();
    }

    private OnScrollBottomListener mListener;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only downward moves count. The bottom is reached when the scroll offset plus the view
        // height covers the child's measured height. Example: a 3000 px child in a 1000 px view
        // fires once t reaches 2000.
        if (mListener != null && t > oldt && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mListener.onScrollBottom();
        }
    }
}
