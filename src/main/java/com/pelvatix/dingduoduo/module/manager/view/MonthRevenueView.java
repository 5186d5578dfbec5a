/*
 * Callback that delivers a month's revenue model to the revenue screen.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.MonthRevenueModel;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * A month's revenue against target.
 */
public interface MonthRevenueView extends BaseView {

    void onMonthRevenue(MonthRevenueModel model);
}
