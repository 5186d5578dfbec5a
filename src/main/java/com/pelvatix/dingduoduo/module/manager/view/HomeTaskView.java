/*
 * Callbacks of the task centre screen, from pages of tasks and completion rates to the results of
 * task actions.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.data.model.manage.TaskListModel;
import com.pelvatix.data.model.manage.TaskModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;

import java.util.List;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Task centre: results of the task list requests and of the task actions.
 */
public interface HomeTaskView extends BaseView {

    void onTaskList(TaskListModel taskListModel);

    /**
     * The confirm, delete and execute callbacks each return the TaskModel acted on, so the screen
     * can update or remove that task.
     */
    void onConfirmTask(TaskModel model);

    void onDeleteTask(TaskModel model);

    void onExecuteTask(TaskModel model);

    void onTaskFinishRateList(List<TaskFinishRateListModel.TaskFinishRateModel> taskFinishRateModelList);

    void onExcutorList(List<StoreUserServiceListModel.StoreUserServiceModel> userServiceModelList);
}
