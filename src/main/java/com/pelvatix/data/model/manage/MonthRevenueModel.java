/*
 * Carries the whole shop's sales target and results for one month inside the shared BaseResponse
 * wrapper. Data holds one TotalModel of paired target and actual figures, plus a staff ranking
 * list that reuses SaleYearRankModel.RankModel.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 全店某月销售目标与完成情况及员工排名
 */
public class MonthRevenueModel extends BaseResponse<MonthRevenueModel.Data> {

    @lombok.Data
    public static class Data {

        private TotalModel salesTargetTotalModel;

        /**
         * Reuses the yearly rank row, so each entry also carries statYear and statMonth.
         */
        private List<SaleYearRankModel.RankModel> userServiceSalesTargetRankModels;
    }

    /**
     * 目标值（target 开头）与完成值；Rate 为百分数
     */
    @lombok.Data
    public static class TotalModel {

        /**
         * Each target field pairs with the unprefixed field of the same metric, for example
         * targetOrderCount with orderCount.
         */
        private double targetOrderAmount;

        /**
         * 本月目标占全年目标的比例
         */
        private double targetOrderAmountRate;

        private double orderAmount;

        private double orderAmountRate;

        private double targetPerOrderConsume;

        private double perOrderConsume;

        private int targetOrderCount;

        private int orderCount;

        private double targetPerPersonConsume;

        private double perPersonConsume;

        private int targetPeopleCount;

        private int peopleCount;

        private double targetPerTableConsume;

        private double perTableConsume;

        private int targetTableCount;

        private int tableCount;

        private int targetNewBookerCount;

        private int newBookerCount;
    }
}
