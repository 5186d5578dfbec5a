/*
 * Gives every grid cell the same spacing, so columns stay equal in width and the gaps between
 * cells match the gaps at the edges.
 */
package com.pelvatix.dingduoduo.module.order.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的等宽间隔：每格四周留出相同的空白，行列间距一致
 */
public class GridItemDivider extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridItemDivider(Context context) {
        // The gap is 8dp converted to pixels, e.g. 24px at a density of 3.
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = 1;
        // Any other layout manager counts as one column, which puts mSpace on both sides.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // A cell's left and right insets always add up to mSpace + mSpace / spanCount; e.g. with
        // spanCount 3 and mSpace 24, columns get 24/8, 16/16 and 8/24, so each cell loses 32px and
        // neighbouring cells sit 8 + 16 = 24 apart, the same as the edges.
        outRect.left = mSpace - column * mSpace / spanCount;
        outRect.right = (column + 1) * mSpace / spanCount;
        // Only the first row gets a top inset while every row gets a bottom one, so rows are
        // mSpace apart and the list has mSpace above and below.
        if (position < spanCount) {
            outRect.top = mSpace;
        }
        outRect.bottom = mSpace;
    }
}
