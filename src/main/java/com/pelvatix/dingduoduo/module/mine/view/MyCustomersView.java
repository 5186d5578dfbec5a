/*
 * Two separate callbacks deliver the customer summary statistics and the list of monthly customer
 * increases to the screen.
 */
package com.pelvatix.dingduoduo.module.mine.view;

import com.pelvatix.data.model.mine.MyCustomerIncreaseReportModel;
import com.pelvatix.data.model.mine.MyCustomerReportModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 我的顾客界面回调
 */
public interface MyCustomersView extends BaseView {

    void onMyCustomerReport(MyCustomerReportModel.UserBookerStatBean statBean);

    void onMyCustomerIncreaseReport(List<MyCustomerIncreaseReportModel.MonthIncreaseModel> list);
}
