/*
 * Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve. Only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Line chart: each data set as a line with circles, an optional fill and value labels. */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected float[] axisSpace() {
        float label = (mXAxis.getTextSize() + 8) * density;
        float y = 40 * density;
        return new float[]{mAxisLeft.isEnabled() ? y : 8 * density, 16 * density,
                mAxisRight.isEnabled() ? y : 8 * density, mXAxis.isEnabled() ? label : 0};
    }

    private float px(float x, RectF c) {
        return c.left + (x - xMin()) / (xMax() - xMin()) * c.width() * mViewPortHandler.getScaleX()
                + mViewPortHandler.getTransX();
    }

    private float py(float y, RectF c) {
        float min = yMin(mAxisLeft);
        return c.bottom - (y - min) / (yMax(mAxisLeft) - min) * c.height() * mPhaseY;
    }

    @Override
    protected void drawData(Canvas canvas, RectF c) {
        canvas.save();
        canvas.clipRect(c.left - 20 * density, 0, c.right + 20 * density, getHeight());
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getValues().get(i);
                if (i == 0) {
                    line.moveTo(px(e.getX(), c), py(e.getY(), c));
                } else {
                    line.lineTo(px(e.getX(), c), py(e.getY(), c));
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(px(set.getValues().get(set.getEntryCount() - 1).getX(), c), c.bottom);
                fill.lineTo(px(set.getValues().get(0).getX(), c), c.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f * density);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            for (Entry e : set.getValues()) {
                float x = px(e.getX(), c);
                float y = py(e.getY(), c);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density / 2, paint);
                textPaint(set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
                canvas.drawText(set.formatValue(e.getY()), x, y - (set.getCircleRadius() + 4) * density, paint);
            }
        }
        drawXAxis(canvas, c);
        canvas.restore();
    }

    /**
     * Only the x axis is drawn. The left and right axes get room in axisSpace but no line or
     * labels, unlike MPAndroidChart, which draws both value axes.
     */
    private void drawXAxis(Canvas canvas, RectF c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        if (mXAxis.isDrawAxisLine()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mXAxis.getAxisLineWidth() * density);
            paint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint);
        }
        if (!mXAxis.isDrawLabels()) {
            return;
        }
        textPaint(mXAxis.getTextSize(), mXAxis.getTextColor(), Paint.Align.CENTER);
        float visible = (xMax() - xMin()) / mViewPortHandler.getScaleX();
        for (float x : ticks(mXAxis, xMin(), xMax(), visible)) {
            float p = px(x, c);
            if (p >= c.left - 1 && p <= c.right + 1) {
                canvas.drawText(mXAxis.label(x), p, c.bottom + (mXAxis.getTextSize() + 4) * density, paint);
            }
        }
    }
}
