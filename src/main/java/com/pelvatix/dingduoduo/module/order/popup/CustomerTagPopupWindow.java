/*
 * A popup listing customer tags. The constructor inflates the layout, binds a TagComAdapter to a
 * RecyclerView under a flexbox layout, and wires the cancel icon to dismiss. updateData swaps the
 * adapter's list at any time. The window fills the width, wraps its height, takes focus and closes
 * on an outside touch.
 */
package com.pelvatix.dingduoduo.module.order.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.module.order.adapter.tag.TagComAdapter;

import java.util.List;

/**
 * 底部弹出的“全部客户标签”窗口：标签流式排列，点关闭或窗口外收起
 */
public class CustomerTagPopupWindow extends PopupWindow {

    private final TagComAdapter mTagAdapter;

    public CustomerTagPopupWindow(Activity context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Inflated with a null parent, since the popup has no parent view yet.
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_customer_tag, null);
        setContentView(popupView);

        RecyclerView rvTagList = popupView.findViewById(R.id.rv_tag_list);
        // FlexboxLayoutManager lets the tags wrap onto a new line as each line fills.
        rvTagList.setLayoutManager(new FlexboxLayoutManager(context));
        mTagAdapter = new TagComAdapter();
        rvTagList.setAdapter(mTagAdapter);

        popupView.findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());

        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null, fully transparent background; on older Android a PopupWindow needs a
        // background for outside touches to dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void updateData(List<String> tagList) {
        // Replaces the tags shown, whether or not the window is showing.
        mTagAdapter.setNewData(tagList);
    }
}
