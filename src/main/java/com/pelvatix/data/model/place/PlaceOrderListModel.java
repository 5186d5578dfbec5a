/*
 * Describes the place schedule. Data returns the places (PlaceTypeModel), the time slots
 * (PlaceTimeModel) and the orders that fill them (PlaceOrderModel) as three separate lists. Each
 * order names its place and slot by fieldID and timeID, and also has fields that hold the linked
 * objects. Every nested type is Serializable and refers only to other Serializable types here, so
 * an order can be passed on together with its place and slot.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * 场地排期：场地、时段及已占用的场地订单。
 */
public class PlaceOrderListModel extends BaseResponse<PlaceOrderListModel.Data> {

    @lombok.Data
    public static class Data {
        private List<PlaceOrderListModel.PlaceOrderModel> resModels;
        private List<PlaceOrderListModel.PlaceTimeModel> placeTimeList;
        private List<PlaceOrderListModel.PlaceTypeModel> placeTypeList;
    }

    @lombok.Data
    public static class PlaceLayoutModel implements Serializable {
        private String tag;
        private int layoutOfPeoples;
    }

    @lombok.Data
    public static class PlaceOrderModel implements Serializable {
        private PlaceOrderListModel.PlaceTypeModel placeTypeModel;
        private int fieldID;
        private int arriveDate;
        private int timeID;
        private PlaceOrderListModel.PlaceTimeModel placeTimeModel;
        private long addTime;
        private int id;
        private boolean occupied;
    }

    @lombok.Data
    public static class PlaceTimeModel implements Serializable {
        private int id;
        private int beginTime;
        private int endTime;
    }

    @lombok.Data
    public static class PlaceTypeModel implements Serializable {
        private int id;
        private String fieldLayout;
        private int fieldLayoutOfPeoples;
        private int peoples;
        private String fieldName;
        private int sortKey;
        private List<PlaceOrderListModel.PlaceLayoutModel> placeFieldTags;
    }
}
