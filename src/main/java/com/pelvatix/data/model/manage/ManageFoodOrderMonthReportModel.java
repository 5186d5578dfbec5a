/*
 * Response whose Data lists one ShopOrderDayStatBeans per day. Each day bean extends the month
 * bean, inheriting all its figures and Serializable, and adds only statDay. callSuper = true makes
 * equals and hashCode compare the inherited fields as well as statDay.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;


import lombok.EqualsAndHashCode;

/**
 * 全店某月每天的订单统计
 */
public class ManageFoodOrderMonthReportModel extends BaseResponse<ManageFoodOrderMonthReportModel.Data> {

    @lombok.Data
    public static class Data {
        private java.util.List<ShopOrderDayStatBeans> shopOrderDayStatBeans;
    }

    /**
     * 一天的统计，字段同月统计，另有日；经 Intent 传给日报页
     */
    @lombok.Data
    @EqualsAndHashCode(callSuper = true)
    public static class ShopOrderDayStatBeans extends ManageOrderYearReportListModel.ShopOrderMonthStatBeans {

        /**
         * statDay pairs with the inherited statYear and statMonth to place a day's figures.
         */
        private int statDay;
    }
}
