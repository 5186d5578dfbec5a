/*
 * Pairs the shop order summary with the calendar good-days result so both responses travel as one
 * value.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.model.order.CalendarGooddaysResModel;

import lombok.Data;

/**
 * 订单汇总与日历吉日两个请求合并后的结果
 */
@Data
public class MergeShopOrderSummaryAndCalendarGoodDaysModel {

    private ShopOrderSummaryModel shopOrderSummaryModel;

    private CalendarGooddaysResModel calendarGooddaysResModel;
}
