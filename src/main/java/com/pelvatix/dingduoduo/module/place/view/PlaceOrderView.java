/*
 * Declares the calls a place order screen must answer while it creates, edits or budgets an order.
 * It lets that screen show loading and messages, receive label, service-person, customer and
 * reserve-money lists, and get the saved result or an existing order's detail.
 */
package com.pelvatix.dingduoduo.module.place.view;

import android.content.Context;

import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.data.model.place.PlaceOrderDetailReqModel;
import com.pelvatix.data.model.place.PlaceReserveMoenyListModel;

import java.util.List;

/**
 * 场地询单 / 场地单（新建、修改、报预算）
 */
public interface PlaceOrderView {

    Context getContext();

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    /**
     * Called once per label, and addSpecialLabelViewFinished follows after the last one.
     */
    void addSpecialLabelView(StorelabelListModel.StoreLabelModel labelModel);

    void addSpecialLabelViewFinished();

    void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> storeUserServiceList);

    void getCustomerMsg(CustomerMsgModel.CustomerModel data);

    void getPlaceReserveMoneyList(List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> placeReserveMoneyList);

    /**
     * Receives the message text to show once the order has been created.
     */
    void createPlaceOrderSuccess(String successMsg);

    void getPlaceOrderDetail(PlaceOrderDetailReqModel.PlaceOrderDetailModel detailModel);
}
