/*
 * One callback receives a month report's day rows for any order type, in the order the presenter
 * received them.
 */
package com.pelvatix.dingduoduo.module.mine.view;

import com.pelvatix.data.model.mine.MyOrderMonthReportModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 我的订单月报界面回调
 */
public interface MyOrderMonthReportView extends BaseView {

    void getMyOrderMonthReportList(List<MyOrderMonthReportModel.ShopUserDayDetailStatBeans> dayReportlist);
}
