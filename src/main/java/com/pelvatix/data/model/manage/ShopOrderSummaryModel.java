/*
 * Carries the shop's order dashboard. ShopOrderSummary gives month and day totals, the meal
 * periods with their hours and counts, and the day's status counts per period, while the calendar
 * list gives each day's booked tables per meal period. MealTimeSummary mixes response fields with
 * ones its comments mark as local: orderSummary, resIcons, resTextColors and selected. Those are
 * set after parsing rather than read from the response.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 店铺订单汇总：当月、当日及各餐段的订单统计，和日历上每天各餐段的订台数
 */
public class ShopOrderSummaryModel extends BaseResponse<ShopOrderSummaryModel.Data> {

    @lombok.Data
    public static class Data {

        /**
         * 汇总数据
         */
        private ShopOrderSummary resModel;

        /**
         * 日历每天的订台数
         */
        private List<CalendarSummaryModel> bookedTableCountVOList;
    }

    @lombok.Data
    public static class ShopOrderSummary {

        /**
         * 当月汇总
         */
        private ShopOrderSummaryItem monthSummary;

        /**
         * 当日汇总
         */
        private ShopOrderSummaryItem daySummary;

        /**
         * 营业餐段
         */
        private List<MealTimeSummary> mealTimeSummary;

        /**
         * 当日各餐段的订单状态统计
         */
        private List<OrderStatusSummaryModel> dayOrderStatusSummary;
    }

    /**
     * 订单数、桌数、人数
     */
    @lombok.Data
    public static class ShopOrderSummaryItem {

        /**
         * The same three totals serve both the month summary and the day summary.
         */
        private int orderNum;

        private int tableNum;

        private int people;
    }

    /**
     * 营业餐段：时间为 HHmm 形式的数字（如 1130），2400 表示 0 点
     */
    @lombok.Data
    public static class MealTimeSummary {

        /**
         * 餐段ID：1 早餐，2 午餐，3 晚餐，4 夜宵，5 下午茶
         */
        private int mealTimeTypeID;

        private String mealTimeTypeName;

        /**
         * HHmm as an int, so 1130 is 11:30. An endTime of 2400 stands for midnight, which stays
         * numerically greater than any start time for a period that closes at midnight.
         */
        private int startTime;

        private int endTime;

        /**
         * 默认用餐时间
         */
        private int defMealtime;

        private int orderNum;

        private int tableNum;

        /**
         * 本餐段的订单状态统计（本地填充）
         */
        private OrderStatusSummaryModel orderSummary;

        /**
         * 未选中/选中图标（本地填充）
         */
        private int[] resIcons;

        /**
         * 未选中/选中文字颜色（本地填充）
         */
        private int[] resTextColors;

        /**
         * 是否选中（本地状态）
         */
        private boolean selected;
    }

    /**
     * 一个餐段的订单状态统计
     */
    @lombok.Data
    public static class OrderStatusSummaryModel {

        /**
         * Matches MealTimeSummary.mealTimeTypeID, which is how a status row links to the period
         * whose orderSummary it fills.
         */
        private int mealTimeTypeID;

        /**
         * 本餐段有效订单数、桌数、人数
         */
        private int orderNum;

        private int tableNum;

        private int people;
    }

    /**
     * 日历上一天各餐段的订台数
     */
    @lombok.Data
    public static class CalendarSummaryModel {

        /**
         * 日期 yyyyMMdd
         */
        private int mealDate;

        /**
         * Each count corresponds to a meal period ID: breakfast 1, lunch 2, dinner 3, supper 4,
         * afterNoonTea 5.
         */
        private int breakfast;

        private int lunch;

        private int dinner;

        private int supper;

        private int afterNoonTea;
    }
}
