/*
 * A drawn on/off switch: a rounded track in the on or off color, with a white knob at the matching
 * end. With no listener, a click flips the state. With a listener, a click only tells the listener
 * which way the user asked to go, and the state stays the same until toggleSwitch is called.
 * toggleSwitch and setOpened change the state without notifying anyone.
 */
package com.pelvatix.dingduoduo.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件。点击时回调 OnStateChangedListener（由监听决定是否 toggleSwitch），
 * 没有监听时自行切换
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mIsOpened;
    private int mColorOn = Color.parseColor("#4CD864");
    private int mColorOff = Color.parseColor("#E5E5E5");
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The view registers its own click listener, so calling setOnClickListener from outside
        // replaces this logic and stops the switch from toggling.
        setOnClickListener(v -> {
            if (mListener == null) {
                toggleSwitch(!mIsOpened);
            } else if (mIsOpened) {
                mListener.toggleToOff(this);
            } else {
                mListener.toggleToOn(this);
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    /**
     * Sets the state without calling the listener.
     */
    public void toggleSwitch(boolean isOpened) {
        mIsOpened = isOpened;
        invalidate();
    }

    public void setOpened(boolean isOpened) {
        toggleSwitch(isOpened);
    }

    public boolean isOpened() {
        return mIsOpened;
    }

    /**
     * @param colorOn  track color when on
     * @param colorOff track color when off
     */
    public void setColor(int colorOn, int colorOff) {
        // These are color ints, not resource ids; invalidate shows them at once.
        mColorOn = colorOn;
        mColorOff = colorOff;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50×30 dp, for example 100×60 px at density 2. resolveSize replaces
        // it under an EXACTLY spec and caps it under an AT_MOST spec.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes the track ends semicircles. The knob radius is
        // that minus 2 dp, which leaves a 2 dp rim of track around the knob.
        float r = h / 2;
        mPaint.setColor(mIsOpened ? mColorOn : mColorOff);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob center is r from the left when off and r from the right when on; it jumps
        // between the two with no animation.
        float cx = mIsOpened ? w - r : r;
        canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, mPaint);
    }
}
