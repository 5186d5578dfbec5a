/*
 * Callbacks of a customer's bill statistics screen, one for each request.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.OrderStatisticsListReqModel;
import com.pelvatix.data.model.manage.OrderYearReportReqModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * A customer's bill statistics: the per-year report and a page of orders.
 */
public interface OrderStatisticsView extends BaseView {

    void getOrderYearReport(List<OrderYearReportReqModel.OrderYearReportModel> allYearReport);

    /**
     * hasNextPage tells the screen whether more pages of orders can be loaded after this list.
     */
    void getOrderStatisticsList(boolean hasNextPage, List<OrderStatisticsListReqModel.OrderStatisticsModel> orderStatisticsList);
}
