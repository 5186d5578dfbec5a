/*
 * Delivers the customer control day report as a single result model.
 */
package com.pelvatix.dingduoduo.module.mine.view;

import com.pelvatix.data.model.manage.CustomerControlDayReportModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 我的客户管控界面回调
 */
public interface MyCustomerControlView extends BaseView {

    void onCustomerControlDayReport(CustomerControlDayReportModel.ResModel resModel);
}
