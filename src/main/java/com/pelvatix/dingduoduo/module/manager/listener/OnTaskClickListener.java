/*
 * Each button has its own method, and each receives the task model of the tapped row.
 */
package com.pelvatix.dingduoduo.module.manager.listener;

import com.pelvatix.data.model.manage.TaskModel;

/**
 * The buttons of a task row: delete, execute (record the result) and confirm.
 */
public interface OnTaskClickListener {

    void onDeleteClick(TaskModel model);

    void onExecuteClick(TaskModel model);

    void onConfirmClick(TaskModel model);
}
