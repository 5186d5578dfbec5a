/*
 * Callback that delivers one person's daily sales summary model, whole, to the screen.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.SaleDaySummaryModel;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * One person's daily sales of a month.
 */
public interface PersonSaleView extends BaseView {

    void onSaleDaySummary(SaleDaySummaryModel saleDaySummaryModel);
}
