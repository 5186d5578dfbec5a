/*
 * Carries one staff member's sales for a month. A TotalModel holds the monthly targets, and eight
 * lists hold one-field wrappers, one list per metric and one entry per day, in day order. A day's
 * figures are found by reading the same index across the lists, so the lists must stay aligned by
 * position. TotalModel holds achieved values only for revenue; every other metric appears there
 * only as a target.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 员工某月的销售目标及每日完成数据（各列表按日排列）
 */
public class SaleDaySummaryModel extends BaseResponse<SaleDaySummaryModel.Data> {

    @lombok.Data
    public static class Data {

        private TotalModel userServiceSalesTargetTotalModel;

        /**
         * Index i here and in each sibling list stands for the same day.
         */
        private List<RevenueModel> userServiceSalesOrderAmountMonthModels;

        private List<OrderAverageModel> userServiceSalesPerOrderConsumeMonthModels;

        private List<OrderNumModel> userServiceSalesOrderCountMonthModels;

        private List<PersonAverageModel> userServiceSalesPerPersonConsumeMonthModels;

        private List<PersonNumModel> userServiceSalesPeopleCountMonthModels;

        private List<TableAverageModel> userServiceSalesPerTableConsumeMonthModels;

        private List<TableNumModel> userServiceSalesTableCountMonthModels;

        private List<NewCustomerModel> userServiceSalesNewBookerCountMonthModels;
    }

    /**
     * Only orderAmount and orderAmountRate are achieved values; every other field here is a
     * target.
     */
    @lombok.Data
    public static class TotalModel {

        private double targetOrderAmount;

        private double orderAmount;

        private double orderAmountRate;

        private double targetPerOrderConsume;

        private int targetOrderCount;

        private double targetPerPersonConsume;

        private int targetPeopleCount;

        private double targetPerTableConsume;

        private int targetTableCount;

        private int targetNewBookerCount;
    }

    /**
     * Each daily wrapper holds one field named like TotalModel's matching target without the
     * prefix, for example orderCount against targetOrderCount.
     */
    @lombok.Data
    public static class RevenueModel {
        private double orderAmount;
    }

    @lombok.Data
    public static class OrderAverageModel {
        private double perOrderConsume;
    }

    @lombok.Data
    public static class OrderNumModel {
        private int orderCount;
    }

    @lombok.Data
    public static class PersonAverageModel {
        private double perPersonConsume;
    }

    @lombok.Data
    public static class PersonNumModel {
        private int peopleCount;
    }

    @lombok.Data
    public static class TableAverageModel {
        private double perTableConsume;
    }

    @lombok.Data
    public static class TableNumModel {
        private int tableCount;
    }

    @lombok.Data
    public static class NewCustomerModel {
        private int newBookerCount;
    }
}
