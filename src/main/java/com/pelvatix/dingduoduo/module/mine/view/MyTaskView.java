/*
 * Three callbacks, one per task statistics request: per-day finish rates of a month, the monthly
 * summary of a year, and per-type figures of one day.
 */
package com.pelvatix.dingduoduo.module.mine.view;

import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.data.model.manage.TaskMonthDaySummaryModel;
import com.pelvatix.data.model.manage.TaskYearSummaryModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 我的任务统计界面回调
 */
public interface MyTaskView extends BaseView {

    void onTaskFinishRateList(List<TaskFinishRateListModel.TaskFinishRateModel> taskFinishRateModelList);

    void onTaskYearSummary(List<TaskYearSummaryModel.TaskMonthSummaryModel> taskMonthSummaryModelList);

    void onTaskMonthDaySummary(List<TaskMonthDaySummaryModel.TaskDaySummaryModel> taskDaySummaryModelList);
}
