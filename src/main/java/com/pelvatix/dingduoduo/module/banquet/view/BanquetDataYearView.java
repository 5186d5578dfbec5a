/*
 * Callbacks for the year board: the per-month summary, the details of an expanded month, and the
 * good days. The presenter can also obtain a Context from the view.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import android.content.Context;

import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.place.BanquetDataYearModel;
import com.pelvatix.data.model.place.BanquetMonthSummaryModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Year board: a summary row per month, expanded into that month's details.
 */
public interface BanquetDataYearView extends BaseView {

    Context getCContext();

    void showYearSummary(BanquetMonthSummaryModel model);

    void showYearMonthData(BanquetDataYearModel model);

    void showGoodDays(CalendarGooddaysResModel.Data data);
}
