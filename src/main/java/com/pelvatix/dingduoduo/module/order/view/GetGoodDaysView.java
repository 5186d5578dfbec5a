/*
 * showGoodDays is handed the Data part of the response, not the whole CalendarGooddaysResModel.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Receives the good days (auspicious dates) of a date span.
 */
public interface GetGoodDaysView extends BaseView {

    void showGoodDays(CalendarGooddaysResModel.Data data);
}
