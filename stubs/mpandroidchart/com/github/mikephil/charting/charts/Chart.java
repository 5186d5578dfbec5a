/*
 * Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve. Only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Base of the chart views: keeps the data, axes and settings, lays out the content area, pans the
 * content by dragging when it is zoomed (or wider than the visible x range), and animates y.
 * Subclasses draw their data in {@link #drawData}.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    /**
     * The legend and description only hold their settings: onDraw never draws either, unlike
     * MPAndroidChart, which draws the legend and description when they are enabled.
     */
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    protected T mData;
    protected float mPhaseY = 1f;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private float mVisibleXRangeMax;
    private float mLastX, mLastY;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Re-reads the data (after its entries changed) and lays out the content again. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        applyVisibleRange();
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * The flag is stored but never read: onTouchEvent handles one-finger drags only, so pinch zoom
     * does nothing here, unlike MPAndroidChart, where scaling is on by default.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeft = offset * density;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRight = offset * density;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = offset * density;
    }

    /** At most maxXRange x units are shown at once; the rest is reached by dragging. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored and only the maximum is applied, unlike MPAndroidChart, which also
        // keeps the view from zooming in past the minimum.
        mVisibleXRangeMax = maxXRange;
        applyVisibleRange();
    }

    /** Grows the bars or line from zero over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** The x range shown across the (unzoomed) content: data range unless the axis fixes it. */
    protected float xMin() {
        return mXAxis.min(mData.getXMin());
    }

    protected float xMax() {
        float max = mXAxis.max(mData.getXMax());
        return max <= xMin() ? xMin() + 1 : max;
    }

    /** The value range of the given axis: from 0 (or its minimum) to the data max plus 10 %. */
    protected float yMin(YAxis axis) {
        return axis.min(Math.min(0, mData.getYMin()));
    }

    protected float yMax(YAxis axis) {
        float max = axis.max(mData.getYMax() * 1.1f);
        return max <= yMin(axis) ? yMin(axis) + 1 : max;
    }

    private void applyVisibleRange() {
        if (!hasData() || mVisibleXRangeMax <= 0) {
            return;
        }
        float scale = (xMax() - xMin()) / mVisibleXRangeMax;
        if (scale > mViewPortHandler.getScaleX()) {
            android.graphics.Matrix m = new android.graphics.Matrix(mViewPortHandler.getMatrixTouch());
            m.postScale(scale / mViewPortHandler.getScaleX(), 1f);
            mViewPortHandler.refresh(m, this, false);
        }
    }

    /** Space for the axis labels around the content: left, top, right, bottom in px. */
    protected abstract float[] axisSpace();

    protected abstract void drawData(Canvas canvas, RectF content);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float[] space = axisSpace();
        mViewPortHandler.getContentRect().set(getPaddingLeft() + mExtraLeft + space[0],
                getPaddingTop() + mExtraTop + space[1],
                w - getPaddingRight() - mExtraRight - space[2],
                h - getPaddingBottom() - mExtraBottom - space[3]);
        mViewPortHandler.limit();
        applyVisibleRange();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int min = Math.round(50 * density);
        setMeasuredDimension(Math.max(min, getDefaultSize(min, widthMeasureSpec)),
                Math.max(min, getDefaultSize(min, heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            paint.setColor(mNoDataTextColor);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        if (mDrawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        drawData(canvas, content);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !mDragEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                android.graphics.Matrix m = new android.graphics.Matrix(mViewPortHandler.getMatrixTouch());
                m.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                mViewPortHandler.refresh(m, this, true);
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            default:
                return true;
        }
    }

    /** Sets up the paint for text of the given dp size and colour, aligned as asked. */
    protected Paint textPaint(float sizeDp, int color, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(sizeDp * density);
        paint.setColor(color);
        paint.setTextAlign(align);
        return paint;
    }

    /** Label positions of an axis over [min, max]: every granularity step, thinned to the count. */
    protected float[] ticks(com.github.mikephil.charting.components.AxisBase axis, float min, float max, float visibleRange) {
        float step = Math.max(axis.getGranularity(), visibleRange / axis.getLabelCount());
        if (axis.getGranularity() > 0) {
            step = (float) Math.ceil(step / axis.getGranularity()) * axis.getGranularity();
        }
        int n = (int) Math.floor((max - min) / step) + 1;
        float first = (float) Math.ceil(min / step) * step;
        float[] ticks = new float[Math.max(0, Math.min(n, 1000))];
        for (int i = 0; i < ticks.length; i++) {
            ticks[i] = first + i * step;
        }
        return ticks;
    }
}
