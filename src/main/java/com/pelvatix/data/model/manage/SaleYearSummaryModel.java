/*
 * Carries one staff member's yearly target and results by reusing SaleYearRankModel's TotalModel
 * and MonthModel, so its shape follows that class.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 员工年度销售汇总：全年目标与完成，以及每月的目标与完成
 */
public class SaleYearSummaryModel extends BaseResponse<SaleYearSummaryModel.Data> {

    @lombok.Data
    public static class Data {

        private SaleYearRankModel.TotalModel userServiceSalesTargetTotalModel;

        private List<SaleYearRankModel.MonthModel> userServiceSalesTargetMonthModels;
    }
}
