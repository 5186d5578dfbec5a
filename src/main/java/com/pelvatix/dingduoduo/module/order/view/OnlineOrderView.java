/*
 * Callbacks for the online order screen: the order list, the results of the ...ToWx and ...ToMt
 * actions, order-change requests with their confirm and failure outcomes, a can-take check, free
 * tables and a POS loading pair.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.OnlineOrderListModel;
import com.pelvatix.data.model.order.OrderChangeToMtModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Results of the online order screen.
 */
public interface OnlineOrderView extends BaseView {

    void onOnlineOrderList(OnlineOrderListModel onlineOrderListModel);

    void onAddTableToWx();

    void onCancelOrderToWx();

    void onRejectOrderToMt();

    void onOrderChangeToMt(ResModelsRecord record, OrderChangeToMtModel orderChangeToMtModel);

    void onConfirmOrderChangeToMt(ResModelsRecord record, OrderChangeToMtModel.OrderChangeToMtResModel resModel);

    /**
     * On failure the screen gets the record, the attempted change model, a table list and the
     * message to show.
     */
    void onOrderChangeFailToMt(ResModelsRecord record, OrderChangeToMtModel.OrderChangeModel resModel, List<AreaTableModel.TableModel> tableModels, String message);

    /**
     * canTake carries the check result for the given record.
     */
    void onCheckTakeOrder(boolean canTake, ResModelsRecord record);

    void onFreeTableList(List<AreaTableModel.TableModel> tableModels);

    void showPosLoading();

    void hidePosLoading();
}
