/*
 * Callbacks of one worker's task summary screen, each filled by its own request.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.data.model.manage.TaskMonthDaySummaryModel;
import com.pelvatix.data.model.manage.TaskYearSummaryModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;

import java.util.List;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * One worker's task summary: year per month, month or day by type, daily completion rates.
 */
public interface WorkerTaskSummaryView extends BaseView {

    /**
     * Delivers the staff who can be chosen as the worker to summarise.
     */
    void onExcutorList(List<StoreUserServiceListModel.StoreUserServiceModel> data);

    void onTaskFinishRateList(List<TaskFinishRateListModel.TaskFinishRateModel> dataList);

    /**
     * The year summary arrives as a list of per-month models.
     */
    void onTaskYearSummary(List<TaskYearSummaryModel.TaskMonthSummaryModel> dataList);

    /**
     * The month or day summary arrives as a list of per-type models.
     */
    void onTaskMonthDaySummary(List<TaskMonthDaySummaryModel.TaskDaySummaryModel> dataList);
}
