/*
 * Callback of the month order report screen.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.ManageFoodOrderMonthReportModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * A month's order report: one row per day (food, venue and banquet reports share the row model).
 */
public interface ManageOrderMonthReportView extends BaseView {

    /**
     * Each element is one day's row of the month.
     */
    void getManageFoodOrderMonthReportList(List<ManageFoodOrderMonthReportModel.ShopOrderDayStatBeans> dayReportlist);
}
