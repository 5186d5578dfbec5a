/*
 * A RecyclerView whose height can be capped. Once a positive maximum is set, each measure replaces
 * the parent's height spec with AT_MOST that maximum, so the list wraps shorter content and
 * scrolls when the content is taller.
 */
package com.pelvatix.dingduoduo.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可限制最大高度的 RecyclerView：内容不足时随内容高度，超出时在最大高度内滚动
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param maxHeight in px; 0 means no limit
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            // The parent's height spec is dropped entirely, so even an exact height from layout
            // params is replaced by the cap. Example: a 600 px cap with 400 px of items measures
            // 400 when the layout manager wraps its content.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
