/*
 * Types and statuses get separate callbacks; both pass the id as a string together with its label.
 */
package com.pelvatix.dingduoduo.module.manager.listener;

/**
 * A task type or a task status picked in the filter grid: its id and its shown name.
 */
public interface OnTaskTypeStatusClickListener {

    void onClickType(String typeId, String typeValue);

    void onClickStatus(String statusId, String statusValue);
}
