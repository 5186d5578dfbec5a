/*
 * Callbacks of the task-creation screen: onExcutorList delivers the staff who can be chosen as
 * executors, and onCreateTask signals that the task was saved.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.order.StoreUserServiceListModel.StoreUserServiceModel;

import java.util.List;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Create a task: the executors to pick from and the created result.
 */
public interface CreateTaskView extends BaseView {

    void onCreateTask();

    void onExcutorList(List<StoreUserServiceModel> storeUserServiceModelList);
}
