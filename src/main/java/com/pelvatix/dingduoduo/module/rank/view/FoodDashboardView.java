/*
 * Callbacks through which loaded data reaches the food dashboard screen: the store's service staff
 * list and the dashboard summary, each arriving through its own method.
 */
package com.pelvatix.dingduoduo.module.rank.view;

import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.rank.FoodDashboardModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 料理看板界面回调
 */
public interface FoodDashboardView extends BaseView {

    void onStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList);

    void onFoodDashboard(FoodDashboardModel.ResModel resModel);
}
