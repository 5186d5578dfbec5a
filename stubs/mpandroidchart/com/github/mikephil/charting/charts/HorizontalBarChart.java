/*
 * Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve. Only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Bar chart with horizontal bars: x (category) runs bottom to top with its labels on the left,
 * values run left to right with the right axis labelled along the bottom.
 */
public class HorizontalBarChart extends Chart<BarData> {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xMin() {
        return mXAxis.min(mData.getXMin() - mData.getBarWidth() / 2);
    }

    @Override
    protected float xMax() {
        float max = mXAxis.max(mData.getXMax() + mData.getBarWidth() / 2);
        return max <= xMin() ? xMin() + 1 : max;
    }

    @Override
    protected float[] axisSpace() {
        float value = (mAxisRight.getTextSize() + 8) * density;
        return new float[]{mXAxis.isEnabled() ? 60 * density : 8 * density, 8 * density,
                16 * density, mAxisRight.isEnabled() ? value : 8 * density};
    }

    /** Pixel y of an x value: x max at the top of the (zoomed, panned) content. */
    private float py(float x, RectF c) {
        return c.top + (xMax() - x) / (xMax() - xMin()) * c.height() * mViewPortHandler.getScaleY()
                + mViewPortHandler.getTransY();
    }

    private float px(float value, RectF c) {
        float min = yMin(mAxisRight);
        return c.left + (value - min) / (yMax(mAxisRight) - min) * c.width() * mPhaseY;
    }

    @Override
    protected void drawData(Canvas canvas, RectF c) {
        float rowHeight = c.height() * mViewPortHandler.getScaleY() / (xMax() - xMin());
        float half = rowHeight * mData.getBarWidth() / 2;
        canvas.save();
        canvas.clipRect(0, c.top, getWidth(), c.bottom);
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                float y = py(e.getX(), c);
                float right = px(e.getY(), c);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(c.left, y - half, right, y + half, paint);
                textPaint(set.getValueTextSize(), set.getValueTextColor(), Paint.Align.LEFT);
                canvas.drawText(set.formatValue(e.getY()), right + 4 * density, y + paint.getTextSize() / 3, paint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabels()) {
            textPaint(mXAxis.getTextSize(), mXAxis.getTextColor(), Paint.Align.RIGHT);
            float visible = (xMax() - xMin()) / mViewPortHandler.getScaleY();
            for (float x : ticks(mXAxis, xMin(), xMax(), visible)) {
                canvas.drawText(mXAxis.label(x), c.left - 6 * density, py(x, c) + paint.getTextSize() / 3, paint);
            }
        }
        canvas.restore();
        drawAxisLines(canvas, c);
    }

    private void drawAxisLines(Canvas canvas, RectF c) {
        paint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLine()) {
            paint.setStrokeWidth(mXAxis.getAxisLineWidth() * density);
            paint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(c.left, c.top, c.left, c.bottom, paint);
        }
        // Only the right axis is drawn along the bottom, and the left axis is never drawn, unlike
        // MPAndroidChart's horizontal bar chart, which draws the left axis along the top.
        if (!mAxisRight.isEnabled()) {
            return;
        }
        if (mAxisRight.isDrawAxisLine()) {
            paint.setStrokeWidth(mAxisRight.getAxisLineWidth() * density);
            paint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint);
        }
        if (mAxisRight.isDrawLabels()) {
            textPaint(mAxisRight.getTextSize(), mAxisRight.getTextColor(), Paint.Align.CENTER);
            float min = yMin(mAxisRight);
            float max = yMax(mAxisRight);
            int count = mAxisRight.getLabelCount();
            for (int i = 0; i <= count; i++) {
                float v = min + (max - min) * i / count;
                canvas.drawText(mAxisRight.label(v), c.left + (v - min) / (max - min) * c.width(),
                        c.bottom + (mAxisRight.getTextSize() + 4) * density, paint);
            }
        }
    }
}
