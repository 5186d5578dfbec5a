/*
 * Contract for the multi-table operation screen: it receives the orders' records, hears when a
 * cancel or a status change completes, and supplies a Context.
 */
package com.pelvatix.dingduoduo.module.order.view;

import android.content.Context;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 多桌订单操作页（到店、翻台、取消）的界面回调
 */
public interface OperateOrderView extends BaseView {

    void onOrderItemDetailList(List<ResModelsRecord> resModelsRecordList);

    void onCancelOrder();

    void onOrderStatusModified();

    Context getContext();
}
