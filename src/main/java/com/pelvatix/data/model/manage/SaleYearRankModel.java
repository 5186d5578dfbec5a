/*
 * Carries the shop's yearly sales target: Data joins one TotalModel, per-month MonthModel rows and
 * per-staff RankModel rows. SaleYearSummaryModel reuses TotalModel and MonthModel, and
 * MonthRevenueModel reuses RankModel, so changing a field here also changes those responses.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 全店年度销售目标：全年合计、每月完成情况及员工排名
 */
public class SaleYearRankModel extends BaseResponse<SaleYearRankModel.Data> {

    @lombok.Data
    public static class Data {

        private TotalModel salesTargetTotalModel;

        /**
         * 每月目标与完成
         */
        private List<MonthModel> salesTargetMonthModels;

        /**
         * 员工排名
         */
        private List<RankModel> userServiceSalesTargetRankModels;
    }

    @lombok.Data
    public static class TotalModel {

        private double targetOrderAmount;

        private double orderAmount;

        /**
         * 完成率（百分数）
         */
        private double orderAmountRate;
    }

    /**
     * Has no month number, so a month is known only by its position in salesTargetMonthModels.
     */
    @lombok.Data
    public static class MonthModel {

        private double targetOrderAmount;

        private double orderAmount;
    }

    /**
     * 一名员工的排名
     */
    @lombok.Data
    public static class RankModel {

        private int userServiceID;

        private String userServiceName;

        private int statYear;

        private int statMonth;

        /** 完成金额、目标金额和完成率（%） */
        private double orderAmount;

        private double targetOrderAmount;

        private double orderAmountRate;
    }
}
