/*
 * Carries a month's task summary. One MonthSummaryModel holds shop-wide sum fields beside a single
 * staff member's own fields, plus per-type rows that reuse
 * TaskMonthDaySummaryModel.TaskDaySummaryModel. WorkerMonthSummaryModel reuses MonthSummaryModel
 * as its header.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 全店某月任务汇总及按任务类型的汇总
 */
public class TaskMonthSummaryModel extends BaseResponse<TaskMonthSummaryModel.Data> {

    @lombok.Data
    public static class Data {

        private MonthSummaryModel sumModel;

        private List<TaskMonthDaySummaryModel.TaskDaySummaryModel> resModels;
    }

    /**
     * 月度任务汇总：sum 开头为全店合计，其余为单个员工；完成率为百分数
     */
    @lombok.Data
    public static class MonthSummaryModel {

        /**
         * Rates come both as a float and as preformatted text, so keep each pair consistent when
         * either one changes.
         */
        private float sumCompletionRate;

        private String sumCompletionRateStr;

        private int sumAllTaskCount;

        private int sumConfirmedTaskCount;

        private int sumFinishedTaskCount;

        private int sumSuccessTaskCount;

        private int sumFailTaskCount;

        private float completionRate;

        private String completionRateStr;

        private int sumTaskCount;

        private int confirmedTaskCount;

        private int finishedTaskCount;

        private int successTaskCount;

        private int failTaskCount;
    }
}
