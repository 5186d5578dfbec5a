/*
 * Narrows TabLayout indicators by reaching into the layout's first child, the tab strip. Each tab
 * view gets no padding, an equal weight and the given left and right margins, so the area under
 * each tab is smaller. Tabs added after the call keep their default layout.
 */
package com.pelvatix.dingduoduo.base.ui.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout 指示器宽度调整：给每个标签左右加外边距，使指示器变窄
 */
public class TabLayoutUtil {

    private TabLayoutUtil() {
    }

    /**
     * @param leftDip  left margin of every tab, in dp
     * @param rightDip right margin of every tab, in dp
     */
    public static void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // Returns without change when the layout has no children or its first child is not a
        // ViewGroup.
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int left = ViewUtil.dpToPxInt(leftDip);
        int right = ViewUtil.dpToPxInt(rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 shares the strip width evenly among the tabs; the margins come
            // from dp through ViewUtil.dpToPxInt.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
