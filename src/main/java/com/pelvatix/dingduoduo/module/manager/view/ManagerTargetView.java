/*
 * Callback that delivers a year's sales ranking model to the target screen.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.SaleYearRankModel;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Sales-target completion of a year and the staff ranking.
 */
public interface ManagerTargetView extends BaseView {

    void onSaleYearRank(SaleYearRankModel model);
}
