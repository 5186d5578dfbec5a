/*
 * Callbacks of the shop task summary screen; the month summary by type and the one by worker
 * arrive separately, each as its own model.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.TaskMonthSummaryModel;
import com.pelvatix.data.model.manage.WorkerMonthSummaryModel;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * The shop's task summary of a month, by task type or by worker.
 */
public interface ManagerTaskView extends BaseView {

    void onTaskMonthSummary(TaskMonthSummaryModel taskMonthSummaryModel);

    void onWorkerMonthSummary(WorkerMonthSummaryModel workerMonthSummaryModel);
}
