/*
 * Pairs the banquet order summary with the calendar good-days result so both responses travel as
 * one value.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.place.BanquetOrderSummaryModel;

import lombok.Data;

/**
 * 宴会订单汇总与日历吉日两个请求合并后的结果
 */
@Data
public class MergeBanquetOrderSummaryAndCalendarGoodDaysModel {

    private BanquetOrderSummaryModel banquetOrderSummaryModel;

    private CalendarGooddaysResModel calendarGooddaysResModel;
}
