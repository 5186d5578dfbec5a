/*
 * Carries a banquet calendar. Data holds one CalendarSummaryModel per listed day and a single
 * BanquetOrderSummary, which joins per-meal MealTimeSummary rows with a day total of orders and
 * tables. Both of those types are taken from ShopOrderSummaryModel, so any change there also
 * reshapes this response.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.manage.ShopOrderSummaryModel;
import java.util.List;

/**
 * 宴会首页日历：每日订桌数及当日餐段小结。
 */
public class BanquetOrderSummaryModel extends BaseResponse<BanquetOrderSummaryModel.Data> {

    @lombok.Data
    public static class BanquetOrderSummary {
        private List<ShopOrderSummaryModel.MealTimeSummary> mealTimeSummary;
        private BanquetOrderSummaryModel.BanquetOrderSummaryItem daySummary;
    }

    @lombok.Data
    public static class BanquetOrderSummaryItem {
        private int orderNum;
        private int tableNum;
    }

    @lombok.Data
    public static class Data {
        private List<ShopOrderSummaryModel.CalendarSummaryModel> bookedTableCountVOList;
        private BanquetOrderSummaryModel.BanquetOrderSummary resModel;
    }
}
