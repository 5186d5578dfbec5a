/*
 * Receives the whole MarketActivityListModel as it arrives, without its data or page info being
 * taken out.
 */
package com.pelvatix.dingduoduo.module.market.view;

import com.pelvatix.data.model.market.MarketActivityListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Callback of MarketActivityListAction.
 */
public interface MarketActivityListView extends BaseView {

    void onMarketActivityList(MarketActivityListModel model);
}
