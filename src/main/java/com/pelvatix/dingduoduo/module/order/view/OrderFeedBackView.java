/*
 * Contract for the feedback list screen: it receives the feedback list and the add and modify
 * results, and supplies the current order record and a Context.
 */
package com.pelvatix.dingduoduo.module.order.view;

import android.content.Context;
import com.pelvatix.data.model.order.CustomerFeedBackListModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 订单顾客反馈列表页的界面回调
 */
public interface OrderFeedBackView extends BaseView {

    void getCustomerFeedBackResult(List<CustomerFeedBackListModel.CustomerFeedBackModel> customerFeedBackList);

    void getAddCustomerFeedBackResult(boolean bool);

    void getModifyCustomerFeedBackResult();

    /**
     * Supplies the order record the screen holds.
     */
    ResModelsRecord getOrderDetailModel();

    Context getContext();
}
