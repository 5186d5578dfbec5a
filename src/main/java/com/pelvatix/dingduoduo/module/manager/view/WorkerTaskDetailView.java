/*
 * Callbacks of a worker's task detail screen.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.TaskListModel;
import com.pelvatix.data.model.manage.TaskModel;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * A worker's task list and the results of confirming or executing one of its tasks.
 */
public interface WorkerTaskDetailView extends BaseView {

    void onTaskList(TaskListModel taskListModel);

    /**
     * Both action callbacks return the TaskModel that was acted on.
     */
    void onConfirmTask(TaskModel taskModel);

    void onExecuteTask(TaskModel taskModel);
}
