/*
 * Draws every child of a scroll container, stacked top to bottom, onto one white bitmap as tall as
 * all the children together, so the part scrolled out of view is included.
 */
package com.pelvatix.dingduoduo.base.ui.view.viewcapture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;

/**
 * 纵向滚动视图截长图：把 ScrollView / NestedScrollView 的全部内容画进一张图
 */
public class VerticalScrollCaptureHelper<T extends ViewGroup> {

    /**
     * @return the whole content of view, including the part scrolled out of sight
     */
    public Bitmap scrollCapture(T view) {
        int height = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            height += view.getChildAt(i).getHeight();
        }
        // Both sides are at least 1 because Bitmap.createBitmap rejects a zero size, which a view
        // that is not laid out yet would give.
        int width = Math.max(view.getWidth(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).draw(canvas);
            // Each child draws at the canvas origin, then the canvas moves down by that child's
            // height so the next child starts below it.
            canvas.translate(0, view.getChildAt(i).getHeight());
        }
        return bitmap;
    }
}
