/*
 * Returns an int time, e.g. 1130 for 11:30, for a meal-time type code.
 */
package com.pelvatix.dingduoduo.module.order.listener;

/**
 * 按餐段类型算出默认就餐时间（HHmm）
 */
public interface OnAnalyzeDefaultTimeListener {

    int getDefaultTime(int mealTimeType);
}
