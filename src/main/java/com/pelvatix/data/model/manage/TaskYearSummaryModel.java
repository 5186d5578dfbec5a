/*
 * Carries a staff member's monthly task counts for a year. Rows have no month field, so list
 * position gives the month.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 员工全年每月的任务数（按月排列）
 */
public class TaskYearSummaryModel extends BaseResponse<TaskYearSummaryModel.Data> {

    @lombok.Data
    public static class Data {

        /**
         * Refers to the nested TaskMonthSummaryModel, not the top-level class of that name.
         */
        private List<TaskMonthSummaryModel> resModels;
    }

    /**
     * 一个月的任务数
     */
    @lombok.Data
    public static class TaskMonthSummaryModel {

        private int finishedTaskCount;

        private int sumTaskCount;
    }
}
