/*
 * Stand-in for hellocharts (com.github.lecho:hellocharts-library), rewritten here instead of taken
 * from the registry: the app used a modified copy (PieChartView.setTouchAdditional). Only the
 * members the app calls.
 */
package lecho.lib.hellocharts.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import lecho.lib.hellocharts.animation.ChartAnimationListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;

/**
 * Column chart drawn in code: one column per entry with its sub-column bars side by side, the
 * bottom and left axes, and value labels (always, or for the tapped column when selection is on).
 * The viewport follows the data unless set; startDataAnimation moves values to their targets.
 */
public class ColumnChartView extends View {

    private static final float FILL_RATIO = 0.75f;
    private static final long DEFAULT_DURATION = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ColumnChartData data = new ColumnChartData();
    private Viewport maxViewport = new Viewport(0, 1, 1, 0);
    private Viewport currentViewport = new Viewport(0, 1, 1, 0);
    private ChartAnimationListener animationListener;
    private boolean valueSelectionEnabled;
    private boolean zoomEnabled = true;
    private boolean scrollEnabled = true;
    private int selectedColumn = -1;

    public ColumnChartView(Context context) {
        this(context, null);
    }

    public ColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setColumnChartData(ColumnChartData data) {
        this.data = data == null ? new ColumnChartData() : data;
        selectedColumn = -1;
        calculateViewport();
        invalidate();
    }

    public ColumnChartData getColumnChartData() {
        return data;
    }

    public void setValueSelectionEnabled(boolean enabled) {
        valueSelectionEnabled = enabled;
    }

    public void setZoomEnabled(boolean enabled) {
        // Only stored and never read in this stub, so pinch zoom never happens; in hellocharts
        // this turns the chart's zoom gesture on or off.
        zoomEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled) {
        // Only stored and never read in this stub, so the chart never scrolls; in hellocharts this
        // turns drag scrolling of the viewport on or off.
        scrollEnabled = enabled;
    }

    public void setDataAnimationListener(ChartAnimationListener listener) {
        animationListener = listener;
    }

    public Viewport getMaximumViewport() {
        return new Viewport(maxViewport.left, maxViewport.top, maxViewport.right, maxViewport.bottom);
    }

    public void setMaximumViewport(Viewport viewport) {
        maxViewport = new Viewport(viewport.left, viewport.top, viewport.right, viewport.bottom);
        invalidate();
    }

    public void setCurrentViewport(Viewport viewport) {
        // This stub takes the viewport as given, with no clamping, unlike hellocharts, which keeps
        // the current viewport inside the maximum viewport.
        currentViewport = new Viewport(viewport.left, viewport.top, viewport.right, viewport.bottom);
        invalidate();
    }

    public void startDataAnimation() {
        startDataAnimation(DEFAULT_DURATION);
    }

    /** Moves every sub-column value to its target over the duration. */
    public void startDataAnimation(long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            float scale = (float) a.getAnimatedValue();
            for (Column column : data.getColumns()) {
                for (SubcolumnValue value : column.getValues()) {
                    value.update(scale);
                }
            }
            calculateViewport();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStarted();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (Column column : data.getColumns()) {
                    for (SubcolumnValue value : column.getValues()) {
                        value.finish();
                    }
                }
                calculateViewport();
                invalidate();
                if (animationListener != null) {
                    animationListener.onAnimationFinished();
                }
            }
        });
        animator.start();
    }

    /** Viewport from the data: every column, values from min(0, lowest) to the highest. */
    private void calculateViewport() {
        List<Column> columns = data.getColumns();
        float top = 0;
        float bottom = 0;
        for (Column column : columns) {
            for (SubcolumnValue value : column.getValues()) {
                top = Math.max(top, value.getValue());
                bottom = Math.min(bottom, value.getValue());
            }
        }
        if (top <= bottom) {
            top = bottom + 1;
        }
        maxViewport = new Viewport(-0.5f, top, columns.size() - 0.5f, bottom);
        currentViewport = new Viewport(-0.5f, top, columns.size() - 0.5f, bottom);
    }

    private RectF content() {
        float text = 12 * density;
        Axis left = data.getAxisYLeft();
        Axis bottom = data.getAxisXBottom();
        float l = getPaddingLeft() + (left != null ? left.getMaxLabelChars() * text * 0.6f + 6 * density : 0);
        float b = getHeight() - getPaddingBottom();
        if (bottom != null) {
            b -= (bottom.getMaxLabelChars() > 0 ? text + 6 * density : 0) + (bottom.getName() != null ? text + 6 * density : 0);
        }
        return new RectF(l, getPaddingTop() + text, getWidth() - getPaddingRight(), b);
    }

    private float px(float x, RectF c) {
        return c.left + (x - currentViewport.left) / currentViewport.width() * c.width();
    }

    private float py(float y, RectF c) {
        return c.bottom - (y - currentViewport.bottom) / currentViewport.height() * c.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF c = content();
        List<Column> columns = data.getColumns();
        float columnWidth = c.width() / Math.max(1f, currentViewport.width()) * FILL_RATIO;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            List<SubcolumnValue> values = column.getValues();
            float subWidth = columnWidth / Math.max(1, values.size());
            float x = px(i, c) - columnWidth / 2;
            boolean labels = column.hasLabels() || column.hasLabelsOnlyForSelected() && i == selectedColumn;
            for (SubcolumnValue value : values) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(value.getColor());
                float top = py(value.getValue(), c);
                canvas.drawRect(x, Math.min(top, py(0, c)), x + subWidth, Math.max(top, py(0, c)), paint);
                if (labels) {
                    canvas.drawText(format(value.getValue()), x + subWidth / 2, top - 4 * density, paint);
                }
                x += subWidth;
            }
        }
        drawAxes(canvas, c);
    }

    private void drawAxes(Canvas canvas, RectF c) {
        Axis bottom = data.getAxisXBottom();
        if (bottom != null) {
            paint.setColor(bottom.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float y = c.bottom + 12 * density + 2 * density;
            if (bottom.getMaxLabelChars() > 0) {
                List<AxisValue> values = bottom.getValues();
                if (values.isEmpty()) {
                    for (int i = 0; i < data.getColumns().size(); i++) {
                        canvas.drawText(format(i), px(i, c), y, paint);
                    }
                } else {
                    for (AxisValue v : values) {
                        canvas.drawText(v.getLabel() != null ? v.getLabel() : format(v.getValue()), px(v.getValue(), c), y, paint);
                    }
                }
                y += 12 * density + 6 * density;
            }
            if (bottom.getName() != null) {
                canvas.drawText(bottom.getName(), c.centerX(), y, paint);
            }
        }
        Axis left = data.getAxisYLeft();
        if (left != null && left.getMaxLabelChars() > 0) {
            paint.setColor(left.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            List<AxisValue> values = left.getValues();
            int steps = 4;
            for (int i = 0; i <= (values.isEmpty() ? steps : values.size() - 1); i++) {
                float v = values.isEmpty() ? currentViewport.bottom + currentViewport.height() * i / steps : values.get(i).getValue();
                String label = values.isEmpty() || values.get(i).getLabel() == null ? format(v) : values.get(i).getLabel();
                canvas.drawText(label, c.left - 4 * density, py(v, c) + 4 * density, paint);
            }
        }
    }

    private static String format(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!valueSelectionEnabled) {
            // With selection off, this stub hands the touch to View, so no chart gesture runs;
            // hellocharts handles zoom and scroll in its own touch handler either way.
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            RectF c = content();
            int index = Math.round(currentViewport.left + (event.getX() - c.left) / c.width() * currentViewport.width());
            selectedColumn = index >= 0 && index < data.getColumns().size() && index != selectedColumn ? index : -1;
            invalidate();
        }
        return true;
    }
}
