/*
 * Carries one staff member's yearly sales as a list of MonthModel rows. Each row names its year
 * and month and pairs every target with its achieved value.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 员工月度销售汇总：一年里每个月的营收、订单、人数、桌数、新客与各自的目标
 */
public class SaleMonthSummaryModel extends BaseResponse<SaleMonthSummaryModel.Data> {

    @lombok.Data
    public static class Data {

        private List<MonthModel> userServiceSalesTargetMonthModels;
    }

    @lombok.Data
    public static class MonthModel {

        /**
         * Rows carry their own year and month instead of relying on list position.
         */
        private int statYear;

        private int statMonth;

        private double targetOrderAmount;

        private double orderAmount;

        private double orderAmountRate;

        private int targetOrderCount;

        private int orderCount;

        private int targetPeopleCount;

        private int peopleCount;

        private int targetTableCount;

        private int tableCount;

        private int targetNewBookerCount;

        private int newBookerCount;
    }
}
