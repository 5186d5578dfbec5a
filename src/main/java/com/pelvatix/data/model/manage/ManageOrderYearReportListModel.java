/*
 * Response whose Data lists ShopOrderYearStatBeans, each a statYear with its months as
 * ShopOrderMonthStatBeans. The month bean is also the parent of
 * ManageFoodOrderMonthReportModel.ShopOrderDayStatBeans, so adding, removing or renaming a field
 * here changes the day statistics too.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 全店各年每月的订单统计（订餐、场地、宴会）
 */
public class ManageOrderYearReportListModel extends BaseResponse<ManageOrderYearReportListModel.Data> {

    @lombok.Data
    public static class Data {
        private List<ShopOrderYearStatBeans> shopOrderYearStatBeans;
    }

    /**
     * A year and its months. Month beans may be null or fewer than twelve, since nothing here
     * fills gaps.
     */
    @lombok.Data
    public static class ShopOrderYearStatBeans {

        private int statYear;

        private List<ShopOrderMonthStatBeans> shopOrderMonthStatBeans;
    }

    /**
     * 一个月的统计；fit 开头为散客（拆分）数据，后三项为场地/宴会数据。经 Intent 传给月报页
     */
    @lombok.Data
    public static class ShopOrderMonthStatBeans implements Serializable {

        /**
         * Month beans carry their own statYear and statMonth, so one passed alone through an
         * Intent still names its month.
         */
        private int statYear;

        private int statMonth;

        private int orderCount;

        private int successOrderTableCount;

        private int mealPeopleCount;

        private double consumeAmount;

        private double totalConsumeAmount;

        /**
         * perPersonConsume and perTableConsume are received values. Nothing here divides
         * consumeAmount, so there are no zero checks.
         */
        private double perPersonConsume;

        private double perTableConsume;

        private int fitOrderCount;

        private int fitSuccessOrderTableCount;

        private int fitMealPeopleCount;

        private double fitConsumeAmount;

        private int successOrderCount;

        private int successOrderFieldCount;

        private int successOrderPeoples;

        /**
         * amount is a double taken as received, with no rounding here.
         */
        private double amount;
    }
}
