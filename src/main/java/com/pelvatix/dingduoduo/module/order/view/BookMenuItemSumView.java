/*
 * One callback delivers the ReserveMenuSummaryModel as a whole; everything else comes from
 * BaseView.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.ReserveMenuSummaryModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Result of the pre-ordered dish totals.
 */
public interface BookMenuItemSumView extends BaseView {

    void onReserveMenuSummary(ReserveMenuSummaryModel model);
}
