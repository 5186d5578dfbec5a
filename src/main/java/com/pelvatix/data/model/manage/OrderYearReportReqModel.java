/*
 * Carries one customer's order statistics year by year. Each OrderYearReportModel gives a year,
 * its table count and a list of monthly order counts.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 客户各年每月的订单统计
 */
public class OrderYearReportReqModel extends BaseResponse<OrderYearReportReqModel.Data> {

    @lombok.Data
    public static class Data {

        private List<OrderYearReportModel> resModels;
    }

    @lombok.Data
    public static class OrderYearReportModel {

        private int statYear;

        /**
         * 全年消费桌数
         */
        private int tableCount;

        private List<OrderMonthReportModel> monthList;
    }

    @lombok.Data
    public static class OrderMonthReportModel {

        /**
         * Names the month of this row, so read it rather than relying on the row's position in
         * monthList.
         */
        private int statMonth;

        private int orderCount;
    }
}
