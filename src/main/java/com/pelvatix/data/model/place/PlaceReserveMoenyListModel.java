/*
 * Lists the deposit types for a place order as PlaceReserveMoneyModel rows under placeDepositDOs.
 * CreatePlaceOrderReqModel and PlaceOrderDetailReqModel reuse the same row type, so its fields,
 * the selected flag included, travel with those beans too.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 场地定金类型列表。
 */
public class PlaceReserveMoenyListModel extends BaseResponse<PlaceReserveMoenyListModel.Data> {

    @lombok.Data
    public static class Data {
        private List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> placeDepositDOs;
    }

    @lombok.Data
    public static class PlaceReserveMoneyModel {
        private double amount;
        private int isActive;
        private int id;
        private int chargeID;
        private String chargeName;
        private boolean selected;
    }
}
