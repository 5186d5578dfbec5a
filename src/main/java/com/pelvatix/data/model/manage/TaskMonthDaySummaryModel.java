/*
 * Carries one staff member's task totals for a month or a day, one TaskDaySummaryModel per task
 * type. TaskMonthSummaryModel reuses that row type.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 员工某月（某日）按任务类型的任务汇总
 */
public class TaskMonthDaySummaryModel extends BaseResponse<TaskMonthDaySummaryModel.Data> {

    @lombok.Data
    public static class Data {

        private List<TaskDaySummaryModel> resModels;
    }

    /**
     * 一种任务类型的汇总
     */
    @lombok.Data
    public static class TaskDaySummaryModel {

        private int taskType;
        private String taskTypeName;
        private int sumTaskCount;
        private int finishedTaskCount;
        private int successTaskCount;
        private int failTaskCount;
        /**
         * The completion rate comes as ready-made text; this row carries no numeric rate.
         */
        private String completionRateStr;
    }
}
