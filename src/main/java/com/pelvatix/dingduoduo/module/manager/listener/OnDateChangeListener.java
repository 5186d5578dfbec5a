/*
 * A single callback that carries the whole picked date as three integers.
 */
package com.pelvatix.dingduoduo.module.manager.listener;

/**
 * Told when the year, month or day picked in a YearMonthDayView changes.
 */
public interface OnDateChangeListener {

    void onChange(int year, int month, int day);
}
