package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetTableOrderListView;

/**
 * Presenter of one table's banquet orders; the list is loaded by the GetBanquetOrdersAction the
 * screen adds.
 */
public class BanquetTableOrderListPresenter extends BasePresenter<BanquetTableOrderListView> {
}
