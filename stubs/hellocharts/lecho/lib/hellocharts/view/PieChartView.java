/*
 * Stand-in for hellocharts (com.github.lecho:hellocharts-library), rewritten here instead of taken
 * from the registry: the app used a modified copy (PieChartView.setTouchAdditional). Only the
 * members the app calls.
 */
package lecho.lib.hellocharts.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;

/**
 * Pie chart drawn in code: slices in proportion to their values clockwise from the top, an
 * optional centre circle with two lines of text. startDataAnimation moves slices to their targets.
 */
public class PieChartView extends View {

    private static final long DEFAULT_DURATION = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private PieChartData data = new PieChartData(new ArrayList<>());
    private boolean rotationEnabled = true;
    private int touchAdditional;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setPieChartData(PieChartData data) {
        this.data = data == null ? new PieChartData(new ArrayList<>()) : data;
        invalidate();
    }

    public PieChartData getPieChartData() {
        return data;
    }

    public void setChartRotationEnabled(boolean enabled) {
        // Stored but never read, and this stub has no touch handling, so the pie never turns; in
        // hellocharts this lets a drag rotate the chart.
        rotationEnabled = enabled;
    }

    /** Extra touch area around the pie, in px (fork-only setting; 0 turns it off). */
    public void setTouchAdditional(int touchAdditional) {
        this.touchAdditional = touchAdditional;
    }

    /** Moves every slice to its target value. */
    public void startDataAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DEFAULT_DURATION);
        animator.addUpdateListener(a -> {
            float scale = (float) a.getAnimatedValue();
            for (SliceValue value : data.getValues()) {
                if (scale >= 1f) {
                    value.finish();
                } else {
                    value.update(scale);
                }
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float radius = size / 2;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float sum = 0;
        for (SliceValue value : data.getValues()) {
            sum += Math.max(0, value.getValue());
        }
        paint.setStyle(Paint.Style.FILL);
        float angle = -90;
        if (sum > 0) {
            for (SliceValue value : data.getValues()) {
                float sweep = Math.max(0, value.getValue()) / sum * 360f;
                paint.setColor(value.getColor());
                canvas.drawArc(oval, angle, sweep, true, paint);
                if (data.getSlicesSpacing() > 0 && sweep > 0) {
                    paint.setColor(Color.WHITE);
                    paint.setStrokeWidth(data.getSlicesSpacing() * density);
                    double rad = Math.toRadians(angle);
                    canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(rad), cy + radius * (float) Math.sin(rad), paint);
                }
                angle += sweep;
            }
        }
        if (data.hasCenterCircle()) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * data.getCenterCircleScale(), paint);
            float scaled = getResources().getDisplayMetrics().scaledDensity;
            paint.setTextAlign(Paint.Align.CENTER);
            String text1 = data.getCenterText1();
            String text2 = data.getCenterText2();
            if (text1 != null) {
                paint.setColor(data.getCenterText1Color());
                paint.setTextSize(data.getCenterText1FontSize() * scaled);
                canvas.drawText(text1, cx, text2 != null ? cy : cy + paint.getTextSize() / 3, paint);
            }
            if (text2 != null) {
                paint.setColor(data.getCenterText2Color());
                paint.setTextSize(data.getCenterText2FontSize() * scaled);
                canvas.drawText(text2, cx, cy + paint.getTextSize() * 1.3f, paint);
            }
        }
    }
}
