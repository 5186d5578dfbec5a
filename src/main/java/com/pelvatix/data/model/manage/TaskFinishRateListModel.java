/*
 * Carries one staff member's daily task completion for a month, one row per day keyed by statDay,
 * with the rate as a float percentage.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 员工某月每天的任务完成率
 */
public class TaskFinishRateListModel extends BaseResponse<TaskFinishRateListModel.Data> {

    @lombok.Data
    public static class Data {

        /**
         * Rows carry statDay, so days are identified by value, not by position.
         */
        private List<TaskFinishRateModel> resModels;
    }

    /**
     * 一天的任务完成率
     */
    @lombok.Data
    public static class TaskFinishRateModel {

        /**
         * 日
         */
        private int statDay;

        /**
         * 完成率（百分数）
         */
        private float completionRate;
    }
}
