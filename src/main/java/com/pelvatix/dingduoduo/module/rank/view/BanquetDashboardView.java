/*
 * Callbacks through which loaded data reaches the banquet dashboard screen: the store's service
 * staff list and the dashboard summary, each arriving through its own method.
 */
package com.pelvatix.dingduoduo.module.rank.view;

import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.rank.BanquetDashboardModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 宴会看板界面回调
 */
public interface BanquetDashboardView extends BaseView {

    void onStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> list);

    void onBanquetDashboard(BanquetDashboardModel.ResModel model);
}
