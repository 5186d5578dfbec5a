/*
 * Callbacks of the line-up list: one with no arguments to create an order, one carrying the tapped
 * order.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import com.pelvatix.data.model.order.LineUpOrderListModel;

/**
 * Actions of a table's line-up order list: create a new line-up order, open one.
 */
public interface OnLineUpOrderListClicketListener {
    void onCreateLineUpClick();

    void onModifyClick(LineUpOrderListModel.LineUpOrderModel lineUpOrderModel);
}
