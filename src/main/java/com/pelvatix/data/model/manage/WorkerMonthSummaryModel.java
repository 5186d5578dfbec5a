/*
 * Carries a month's task summary with one row per staff member. The header reuses
 * TaskMonthSummaryModel.MonthSummaryModel, so its sum fields give the shop totals.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 某月任务汇总及每名员工的汇总
 */
public class WorkerMonthSummaryModel extends BaseResponse<WorkerMonthSummaryModel.Data> {

    @lombok.Data
    public static class Data {

        private TaskMonthSummaryModel.MonthSummaryModel sumModel;

        private List<WorkerSummaryModel> resModels;
    }

    /**
     * 一名员工的任务汇总
     */
    @lombok.Data
    public static class WorkerSummaryModel {

        private int shopUserID;
        private String realName;
        private int sumTaskCount;
        private int finishedTaskCount;
        /**
         * Completion is text only; a numeric rate would have to be derived from finishedTaskCount
         * over sumTaskCount.
         */
        private String completionRateStr;
    }
}
