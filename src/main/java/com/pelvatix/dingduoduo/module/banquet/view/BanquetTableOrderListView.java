package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Banquet orders of one table; the list comes through GetBanquetOrdersView.
 */
public interface BanquetTableOrderListView extends BaseView {
}
