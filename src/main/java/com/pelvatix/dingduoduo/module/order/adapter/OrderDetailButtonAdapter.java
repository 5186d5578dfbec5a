/*
 * Binds each OrderDetailButtonModel to one icon-and-text button in the layout passed to the
 * constructor. Taps forward the model to the listener set through setListener.
 */
package com.pelvatix.dingduoduo.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.data.model.order.OrderDetailButtonModel;
import com.pelvatix.dingduoduo.R;

/**
 * 订单详情底部的操作按钮（图标 + 文字），点击把按钮模型交给监听
 */
public class OrderDetailButtonAdapter extends BaseQuickAdapter<OrderDetailButtonModel, BaseViewHolder> {

    private OnButtonClickListener mListener;

    public OrderDetailButtonAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailButtonModel item) {
        helper.setText(R.id.tv_button_name, item.getText());
        // An icon id of 0 skips setImageResource.
        if (item.getIconResId() != 0) {
            helper.setImageResource(R.id.iv_button_icon, item.getIconResId());
        }
        helper.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so it may be set after binding.
            if (mListener != null) {
                mListener.onButtonClick(item);
            }
        });
    }

    public interface OnButtonClickListener {
        void onButtonClick(OrderDetailButtonModel buttonModel);
    }
}
