/*
 * Yearly order report screen. Besides the result callback it answers two queries: getStringRes
 * resolves string resources, and getOrderType reports which order type the screen shows.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.ManageOrderYearReportListModel;

import java.util.List;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Yearly order statistics; orderType 0 food, 1 venue or banquet.
 */
public interface ManageOrderView extends BaseView {

    void getManageOrderYearReportList(int orderType, List<ManageOrderYearReportListModel.ShopOrderYearStatBeans> dataList);

    String getStringRes(int resID);

    int getOrderType();
}
