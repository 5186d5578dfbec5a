package com.pelvatix.dingduoduo.module.mine.view;

import com.pelvatix.data.model.mine.MyOrderYearReportListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 我的订单年报界面回调
 */
public interface MyOrderView extends BaseView {

    /**
     * @param orderType 0 food, 1 place or banquet
     */
    void getMyOrderYearReportList(int orderType, List<MyOrderYearReportListModel.ShopUserYearStatBeansModel> list);

    /**
     * The type the shown report belongs to, so the presenter counts the right figure.
     */
    int getOrderType();
}
