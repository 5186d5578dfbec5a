/*
 * Callbacks for the group business lists: a page of orders with its paging info, and the order
 * returned after receiving an opportunity. It also receives the service users and SMS shops used
 * for filtering.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.banquet.GetUserSmsShopsModel;
import com.pelvatix.data.model.base.PageInfo;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Group business lists: opportunities to receive, daily visits, banquet list and group checks.
 */
public interface GroupBusinessView extends BaseView {

    void onGroupBusinessList(List<BanquetOrderListResModel.BanquetOrderListModel> list, PageInfo pageInfo);

    void onReceiveGroupBusiness(BanquetOrderListResModel.BanquetOrderListModel result);

    void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> list);

    void showGetUserSmsShops(GetUserSmsShopsModel model);
}
