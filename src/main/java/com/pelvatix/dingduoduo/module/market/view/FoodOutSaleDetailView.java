/*
 * Receives a take-out activity as the same ResModelDTO type that the general activity detail
 * callback uses.
 */
package com.pelvatix.dingduoduo.module.market.view;

import com.pelvatix.data.model.market.ActivityDetailWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 外卖活动详情界面回调
 */
public interface FoodOutSaleDetailView extends BaseView {

    void showGetTakeOutMarketingActivityDetails(ActivityDetailWrapModel.DataDTO.ResModelDTO resModel);
}
