/*
 * Builds simple background drawables in code instead of XML. Each call returns a new
 * GradientDrawable, so a change to one view's background never reaches another view's.
 */
package com.pelvatix.dingduoduo.util;

import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的背景图形
 */
public class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * A filled rectangle with rounded corners.
     *
     * @param radius corner radius in pixels, 0 for square corners
     */
    public static GradientDrawable getRoundRectDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The same radius is used for all four corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
