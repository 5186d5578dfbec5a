/*
 * Draws a funnel chart: one trapezoid per FunnelModel, stacked top to bottom in list order, each
 * narrower than the one above, with its name and value written to its right. setFunnelData copies
 * the list and requests a new measure, because the view's height is the layer count times a fixed
 * 32 dp. onDraw reuses one Path and two Paints instead of allocating per frame. Colors are strings
 * parsed at draw time, with gray fallbacks when parsing fails.
 */
package com.pelvatix.dingduoduo.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 转化漏斗图：每层一个逐渐变窄的梯形，右侧显示名称和数值（"数量|比例"）
 */
public class FunnelView extends View {

    /**
     * An immutable row: value is drawn exactly as given, so any formatting is up to the caller.
     */
    public static class FunnelModel {
        private final String color;
        private final String textColor;
        private final String name;
        private final String value;

        public FunnelModel(String color, String textColor, String name, String value) {
            this.color = color;
            this.textColor = textColor;
            this.name = name;
            this.value = value;
        }
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final List<FunnelModel> mData = new ArrayList<>();
    /**
     * Density is cached at construction and used for the layer height, the gaps and the text
     * offset.
     */
    private final float mDensity;

    public FunnelView(Context context) {
        this(context, null);
    }

    public FunnelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setFunnelData(List<FunnelModel> data) {
        // The data is copied into the view's own list, so later changes to the caller's list have
        // no effect until setFunnelData is called again.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // requestLayout is needed because the height depends on the layer count; invalidate
        // redraws even when the size stays the same.
        requestLayout();
        invalidate();
    }

    private float layerHeight() {
        return 32 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always the spec size. Example for height: 4 layers at density 2 give 4 × 64
        // = 256 px plus vertical padding.
        int height = (int) (layerHeight() * mData.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) {
            return;
        }
        // The funnel takes the left half of the view width; the text sits in the right half.
        float funnelWidth = getWidth() * 0.5f;
        // Each layer narrows by step on both sides, and the last layer ends one step wide.
        // Example: width 500 and 2 layers give step 100, half-widths 250, 150 and 50, so the edges
        // are 500, 300 and 100 px wide.
        float step = funnelWidth / (mData.size() * 2f + 1);
        float h = layerHeight();
        float top = getPaddingTop();
        float center = getPaddingLeft() + funnelWidth / 2f;
        for (int i = 0; i < mData.size(); i++) {
            FunnelModel model = mData.get(i);
            float topHalf = funnelWidth / 2f - step * i;
            float bottomHalf = funnelWidth / 2f - step * (i + 1);
            mPath.reset();
            mPath.moveTo(center - topHalf, top);
            mPath.lineTo(center + topHalf, top);
            // The bottom edge is raised by 1 dp, which leaves a thin gap between layers.
            mPath.lineTo(center + bottomHalf, top + h - mDensity);
            mPath.lineTo(center - bottomHalf, top + h - mDensity);
            mPath.close();
            mPaint.setColor(parse(model.color, Color.LTGRAY));
            canvas.drawPath(mPath, mPaint);
            mTextPaint.setColor(parse(model.textColor, Color.DKGRAY));
            // Centers the text vertically: ascent is negative, so subtracting half of descent plus
            // ascent moves the baseline below the layer's middle.
            float textY = top + h / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            // The text starts 12 dp right of the funnel's widest edge and is neither clipped nor
            // shortened.
            float textX = getPaddingLeft() + funnelWidth + 12 * mDensity;
            canvas.drawText(model.name + "  " + model.value, textX, textY, mTextPaint);
            top += h;
        }
    }

    /**
     * Color.parseColor throws on a null or malformed string; the exception is caught and the
     * fallback color is returned.
     */
    private static int parse(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
