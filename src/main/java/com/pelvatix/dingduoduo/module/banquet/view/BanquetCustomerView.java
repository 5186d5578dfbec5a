/*
 * Callbacks that fill the customer page with the customer record and the option lists its pickers
 * use. Each list arrives through its own method, so each picker is filled independently.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.banquet.CustomerFromListModel;
import com.pelvatix.data.model.banquet.EnterShopWayListModel;
import com.pelvatix.data.model.banquet.GetSalesLabelListModel;
import com.pelvatix.data.model.banquet.GetUserSmsShopsModel;
import com.pelvatix.data.model.banquet.IntentionHotelListModel;
import com.pelvatix.data.model.banquet.UndertakeWayListModel;
import com.pelvatix.data.model.order.BanquetTypeListResModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;

import java.util.List;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 客户页的回调：客户资料、来源、承接方式、进店方式、意向酒店、销售标签、宴会类型、客户经理、门店
 */
public interface BanquetCustomerView extends BaseView {

    /**
     * Delivers the customer record being edited.
     */
    void getCustomerMsg(CustomerMsgModel.CustomerModel model);

    /**
     * Delivers the SMS shops as the whole model rather than an extracted list.
     */
    void showGetUserSmsShops(GetUserSmsShopsModel model);

    /**
     * This and the list callbacks below each hand over the inner model list for one picker.
     */
    void getCustomerFromList(List<CustomerFromListModel.CustomerFromModel> models);

    void getUndertakeWayList(List<UndertakeWayListModel.UndertakeWayModel> models);

    void getEnterShopWayList(List<EnterShopWayListModel.EnterShopWayModel> models);

    void getIntentionHotelList(List<IntentionHotelListModel.IntentionHotelModel> models);

    void getSalesLabelList(List<GetSalesLabelListModel.SalesLabelModel> models);

    void getBanquetTypeList(List<BanquetTypeListResModel.BanquetTypeModel> models);

    void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> models);
}
