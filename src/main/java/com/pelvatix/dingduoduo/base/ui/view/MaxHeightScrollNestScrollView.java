/*
 * A NestedScrollView capped at half the display height in pixels: shorter content wraps and taller
 * content scrolls.
 */
package com.pelvatix.dingduoduo.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 最大高度为屏幕高度一半的 NestedScrollView（悬浮窗内容区）
 */
public class MaxHeightScrollNestScrollView extends NestedScrollView {

    public MaxHeightScrollNestScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = getResources().getDisplayMetrics().heightPixels / 2;
        // The incoming height spec is always replaced, so the height in the layout params has no
        // effect. Example: a 1920 px display gives a 960 px cap; it is reread on every measure, so
        // it follows rotation.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
