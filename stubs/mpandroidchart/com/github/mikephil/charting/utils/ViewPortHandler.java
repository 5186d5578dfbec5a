/*
 * Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve. Only the members the app calls.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * The content area and the touch matrix (zoom and pan) of a chart. Scale stays at least 1 and the
 * pan keeps the zoomed content over the content area (translation 0 shows its top-left part).
 */
public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();
    private final float[] values = new float[9];

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    /** Takes over the given matrix (limited) and redraws the chart. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limit();
        if (invalidate) {
            chart.invalidate();
        }
        // This returns the kept matrix and leaves newMatrix unlimited; the library copies the
        // limited values back into newMatrix and returns that.
        return mMatrixTouch;
    }

    /** Keeps scale at least 1 and the translation inside the zoomed content. */
    public void limit() {
        mMatrixTouch.getValues(values);
        float sx = Math.max(1f, values[Matrix.MSCALE_X]);
        float sy = Math.max(1f, values[Matrix.MSCALE_Y]);
        float tx = clamp(values[Matrix.MTRANS_X], -mContentRect.width() * (sx - 1));
        float ty = clamp(values[Matrix.MTRANS_Y], -mContentRect.height() * (sy - 1));
        mMatrixTouch.setValues(new float[]{sx, 0, tx, 0, sy, ty, 0, 0, 1});
    }

    private static float clamp(float value, float min) {
        return Math.max(min, Math.min(0, value));
    }

    public float getScaleX() {
        mMatrixTouch.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getScaleY() {
        mMatrixTouch.getValues(values);
        return values[Matrix.MSCALE_Y];
    }

    public float getTransX() {
        mMatrixTouch.getValues(values);
        return values[Matrix.MTRANS_X];
    }

    public float getTransY() {
        mMatrixTouch.getValues(values);
        return values[Matrix.MTRANS_Y];
    }
}
