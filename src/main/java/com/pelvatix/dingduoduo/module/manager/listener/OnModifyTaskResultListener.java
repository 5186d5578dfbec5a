/*
 * A single callback; the task model is passed back so the implementer knows which task the result
 * belongs to.
 */
package com.pelvatix.dingduoduo.module.manager.listener;

import com.pelvatix.data.model.manage.TaskModel;

/**
 * Called by ModifyTaskReusltDialog with the task, the result text and the status picked (2 success, 3 fail).
 */
public interface OnModifyTaskResultListener {

    void onClick(TaskModel taskModel, String taskRemark, int status);
}
