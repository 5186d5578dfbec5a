/*
 * Declares the calls a booking grid of places against time slots must answer, with places and
 * slots on the two axes. Results arrive through the get... callbacks: the raw orders with place
 * types and time slots, then the orders arranged as a nested list, and the chosen cells whenever
 * the choice changes. The caller asks the view for the shown date, the current time slots and the
 * current choice.
 */
package com.pelvatix.dingduoduo.module.place.view;

import android.content.Context;

import com.pelvatix.data.model.place.PlaceOrderListModel;

import java.util.List;

/**
 * 场地预约表（约场地首页、更换场地）：场地 × 时段的占用与选择
 */
public interface PlaceFragmentView {

    Context getContext();

    void showLoading();

    void hideLoading();

    /**
     * Hands over the orders together with the place types and time slots that frame them.
     */
    void getPlaceOrderList(List<PlaceOrderListModel.PlaceOrderModel> orderList,
                           List<PlaceOrderListModel.PlaceTypeModel> placeTypeList,
                           List<PlaceOrderListModel.PlaceTimeModel> placeTimeList);

    /**
     * Takes the orders arranged as a list of lists, one inner list per group of cells.
     */
    void getFilledPlaceOrderList(List<List<PlaceOrderListModel.PlaceOrderModel>> placeOrderList);

    /**
     * Gives back both the grid and the earlier choice, so a reopened screen can show its selection
     * again.
     */
    void getResumeSelectPlaceList(List<List<PlaceOrderListModel.PlaceOrderModel>> placeOrderList,
                                  List<PlaceOrderListModel.PlaceOrderModel> chosedPlaceOrderList);

    void getChosePlaceOrderListChanged(List<PlaceOrderListModel.PlaceOrderModel> chosedPlaceOrderList);

    void requestNetworkError(Throwable error);

    /**
     * The shown date, yyyyMMdd.
     */
    String getDate();

    List<PlaceOrderListModel.PlaceTimeModel> getPlaceTimeList();

    List<PlaceOrderListModel.PlaceOrderModel> getChosePlaceOrderList();
}
