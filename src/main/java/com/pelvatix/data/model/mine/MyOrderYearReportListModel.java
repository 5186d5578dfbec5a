/*
 * Carries the yearly order report as a two-level list. Data holds one ShopUserYearStatBeansModel
 * per statYear, and each lists ShopUserMonthDetailStatBeansModel rows with the same figures the
 * monthly report gives per day. Reading a month therefore means finding its year entry first.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单年报
 */
public class MyOrderYearReportListModel extends BaseResponse<MyOrderYearReportListModel.Data> {
    @lombok.Data public static class Data {
        private List<ShopUserYearStatBeansModel> shopUserYearStatBeans;
    }

    @lombok.Data public static class ShopUserYearStatBeansModel {
        private int statYear;
        private List<ShopUserMonthDetailStatBeansModel> shopUserMonthDetailStatBeans;
    }

    /**
     * The month row repeats statYear from its parent and is the only Serializable type here, so a
     * row can be handed on alone without its year entry.
     */
    @lombok.Data public static class ShopUserMonthDetailStatBeansModel implements Serializable {
        private int statYear;
        private int statMonth;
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
