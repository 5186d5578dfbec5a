/*
 * Carries the monthly order report. Data holds one ShopUserDayDetailStatBeans per day, identified
 * by statYear, statMonth and statDay. Each row splits its order, table, people and amount figures
 * into a fit-service group and a service group.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单月报
 */
public class MyOrderMonthReportModel extends BaseResponse<MyOrderMonthReportModel.Data> {
    @lombok.Data public static class Data {
        private List<ShopUserDayDetailStatBeans> shopUserDayDetailStatBeans;
    }

    /**
     * Only this row type is Serializable, so one day can go through Java serialization on its own
     * while Data itself cannot.
     */
    @lombok.Data public static class ShopUserDayDetailStatBeans implements Serializable {
        private int statYear;
        private int statMonth;
        private int statDay;
        private double totalConsumeAmount;
        private int fitServiceOrderCount;
        private int fitServiceOrderTableCount;
        private int fitServiceOrderPeopleCount;
        private double fitServiceOrderAmount;
        private int serviceOrderCount;
        private int serviceOrderTableCount;
        private int serviceOrderPeopleCount;
        private double serviceOrderAmount;
        private double serviceOrderPerPersonConsume;
        private double serviceOrderPerTableConsume;
        private int successOrderCount;
        private int successOrderFieldCount;
        private int successOrderPeoples;
        private double amount;
    }
}
