/*
 * The implementer receives the patrol row itself and, on save, the typed note, the picked type and
 * the extra text.
 */
package com.pelvatix.dingduoduo.module.manager.listener;

import com.pelvatix.data.model.manage.CustomerControlPatrolListModel;

/**
 * CallCheckMealDialog: call the customer of the row, or save the meal-check feedback.
 */
public interface OnCallCheckMealListener {

    void onCall(CustomerControlPatrolListModel.ResModel resModel);

    void onSave(CustomerControlPatrolListModel.ResModel resModel, String note, int type, String others);
}
