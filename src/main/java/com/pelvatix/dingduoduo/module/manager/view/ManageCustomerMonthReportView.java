/*
 * Callbacks of the customer-control month report screen.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.ManageCustomerMonthReportModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * The customer-control month report of the shop or of one staff member, and the staff to pick from.
 */
public interface ManageCustomerMonthReportView extends BaseView {

    /**
     * Delivers the staff to choose from when the report is switched to one staff member.
     */
    void onStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> list);

    void onManageCustomerMonthReport(ManageCustomerMonthReportModel.ResModel resModel);
}
