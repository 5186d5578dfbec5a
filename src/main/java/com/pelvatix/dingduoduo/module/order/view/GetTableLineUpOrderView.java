/*
 * onLineUpOrderList receives the queued orders already unwrapped into a list of LineUpOrderModel
 * items.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.LineUpOrderListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Receives the line-up (queued) orders of a table.
 */
public interface GetTableLineUpOrderView extends BaseView {

    void onLineUpOrderList(List<LineUpOrderListModel.LineUpOrderModel> lineUpOrderModelList);
}
