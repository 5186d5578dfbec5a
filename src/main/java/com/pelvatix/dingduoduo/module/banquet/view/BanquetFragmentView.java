/*
 * Callbacks that drive the banquet home fragment: network errors, refresh requests, and badge
 * counts for group business and resource checks. They also carry the meal types the shop serves, a
 * date's order summary, the calendar summary merged with good days, and the follow-up list with
 * its type summary.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.place.BanquetFollowPlanListResModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.data.model.place.BanquetOrderSummaryModel;
import com.pelvatix.data.model.manage.MergeBanquetOrderSummaryAndCalendarGoodDaysModel;

import java.util.List;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 宴会首页（BanquetFragment）的回调：日历汇总、计数和待跟进列表
 */
public interface BanquetFragmentView extends BaseView {

    void requestNetworkError(Throwable throwable);

    void refreshData(boolean needLoading);

    void showBusinessPoint();

    void onGroupBusinessNumber(int count);

    void onResourceCheckNumber(int count);

    /**
     * Each flag tells whether that meal period applies to the shop.
     */
    void getMealTimeType(boolean isHaveBreakfast, boolean isLunch, boolean isDinner, boolean IsSupper);

    void getShopOrderSummary(BanquetOrderSummaryModel.BanquetOrderSummary banquetOrderSummary, String mealDate);

    void getCalendarSummary(MergeBanquetOrderSummaryAndCalendarGoodDaysModel mergeBanquetOrderSummaryAndCalendarGoodDaysModel);

    void getBanquetFollowList(List<BanquetOrderListResModel.BanquetOrderListModel> list, BanquetFollowPlanListResModel.BanquetOrderTypeSummary banquetOrderTypeSummary);
}
