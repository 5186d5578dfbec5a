/*
 * A RadioGroup that lays its buttons out in wrapping rows instead of a single line. onMeasure and
 * onLayout run the same walk over the visible children: each child's width, margins included, is
 * added to the current row, and a new row starts when the next child would pass the content width.
 * The two walks must stay in step, or children end up outside the measured size. RadioGroup's own
 * checking still applies; the index and text helpers read the checked child back.
 */
package com.pelvatix.dingduoduo.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 流式布局的 RadioGroup：子按钮从左到右排列，一行放不下时换行
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content width is the spec size minus horizontal padding; under an UNSPECIFIED spec the
        // size can be 0, which puts every child on its own row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins subtracts this group's padding and the child's margins from
            // the specs before measuring the child.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The cast holds because RadioGroup's layout params are LinearLayout params, which
            // extend MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps only when it already holds a child, so a child wider than the row sits
            // alone on its row. Example: max 300 and widths 120, 120, 120: the third gives 240 +
            // 120 > 300, so it starts a second row at y = rowHeight.
            if (x + w > maxWidth && x > 0) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // With an EXACTLY width the given size is kept; otherwise the width is the widest row plus
        // padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        // Height is the sum of all finished rows plus the height of the last row, then fitted to
        // the height spec by resolveSize.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Row breaks are computed from the final width given by layout; this matches onMeasure
        // when the parent uses the measured width.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxWidth && x > 0) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            // The child is placed after its left and top margins within its slot, while x advances
            // by the full width including both margins.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /**
     * @return the index among the children of the checked button, or -1
     */
    public int getCheckedRadioButtonIndex() {
        int checkedId = getCheckedRadioButtonId();
        // The index counts all children, including ones that are not RadioButtons, so it can be
        // passed straight to getChildAt.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton && (child.getId() == checkedId || ((RadioButton) child).isChecked())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the text of the checked button, or "" when none is checked
     */
    public String getCheckedRadioButtonText() {
        int index = getCheckedRadioButtonIndex();
        // A non-negative index from getCheckedRadioButtonIndex always points at a RadioButton, so
        // the cast holds.
        return index < 0 ? "" : String.valueOf(((RadioButton) getChildAt(index)).getText());
    }
}
