/*
 * The callback is named for food but carries the order list of every type, so the screen must
 * remember which type it requested.
 */
package com.pelvatix.dingduoduo.module.mine.view;

import com.pelvatix.data.model.mine.MyOrderDayReportOrderListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 订单日报界面回调；餐食、场地和宴会的订单列表都从这里返回
 */
public interface MyOrderDayReportView extends BaseView {

    void getMyFoodOrderDayReportOrderList(List<MyOrderDayReportOrderListModel.DayReportOrderModel> dayReportOrderList);
}
