/*
 * Keeps a master list of buttons in mAllButtons and shows only those marked visible, in their
 * original order. Every update looks a button up by the key fixed at construction. A change in
 * visibility rebuilds the shown list through setNewData. A change of caption or extra line only
 * redraws, because the same button objects are on display. Style-one and style-two buttons use
 * separate layouts, both registered in the constructor.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.dingduoduo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单首页底部的功能按钮。按钮以标题（key）识别；可隐藏、改名，样式二另带一行附加文字（来电信息）
 */
public class OrderButtonsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_STYLE_01 = 1;
    public static final int TYPE_STYLE_02 = 2;

    /**
     * Every button, shown or not, in its original order.
     */
    private final List<OrderButton> mAllButtons = new ArrayList<>();

    public OrderButtonsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_STYLE_01, R.layout.item_order_button_style01);
        addItemType(TYPE_STYLE_02, R.layout.item_order_button_style02);
    }

    public void setAllData(List<OrderButton> buttonList) {
        mAllButtons.clear();
        // The button objects are shared rather than copied, so later updates change the very
        // objects the caller passed in.
        mAllButtons.addAll(buttonList);
        refresh();
    }

    /**
     * Shows or hides the button whose caption was key.
     */
    public void updateButtonState(String key, boolean isShow) {
        // An unknown key changes nothing.
        OrderButton button = find(key);
        if (button != null) {
            button.isShow = isShow;
            refresh();
        }
    }

    /**
     * Changes the shown caption of a button; it keeps being found by its original caption.
     */
    public void updateButtonText(String key, String text) {
        OrderButton button = find(key);
        if (button != null) {
            button.text = text;
            // The set of shown buttons is unchanged, so a redraw is enough and no rebuild is
            // needed.
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the extra line of a style-two button; null hides it.
     */
    public void updateButtonChildText(String key, String childText) {
        OrderButton button = find(key);
        if (button != null) {
            button.childText = childText;
            notifyDataSetChanged();
        }
    }

    /**
     * Scans in original order for an exact key match. With duplicate keys the first button wins,
     * and the result is null when nothing matches.
     */
    private OrderButton find(String key) {
        for (OrderButton button : mAllButtons) {
            if (button.key.equals(key)) {
                return button;
            }
        }
        return null;
    }

    /**
     * The shown list is rebuilt from scratch, so hidden buttons drop out and shown ones keep their
     * original relative order.
     */
    private void refresh() {
        List<MultiItemEntity> shown = new ArrayList<>();
        for (OrderButton button : mAllButtons) {
            if (button.isShow) {
                shown.add(button);
            }
        }
        setNewData(shown);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        OrderButton button = (OrderButton) item;
        helper.setText(R.id.tv_button_text, button.text);
        if (item.getItemType() == TYPE_STYLE_02) {
            // The child text view shows only for a non-empty extra line. Its taps go to the
            // adapter's child-click listener.
            helper.setGone(R.id.tv_button_child_text, !TextUtils.isEmpty(button.childText));
            helper.setText(R.id.tv_button_child_text, button.childText);
            helper.addOnClickListener(R.id.tv_button_child_text);
        }
    }

    public abstract static class OrderButton implements MultiItemEntity {
        public final String key;
        public String text;
        public String childText;
        public boolean isShow = true;

        /**
         * key and the shown text start out equal; only text changes later.
         */
        OrderButton(String text) {
            this.key = text;
            this.text = text;
        }
    }

    /**
     * 普通按钮
     */
    public static class OrderButtonStyle01 extends OrderButton {
        public OrderButtonStyle01(String text) {
            super(text);
        }

        @Override
        public int getItemType() {
            return TYPE_STYLE_01;
        }
    }

    /**
     * 带来电信息的按钮
     */
    public static class OrderButtonStyle02 extends OrderButton {
        public OrderButtonStyle02(String text) {
            super(text);
        }

        @Override
        public int getItemType() {
            return TYPE_STYLE_02;
        }
    }
}
