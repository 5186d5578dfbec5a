/*
 * Lists the rooms that can be picked for a banquet, and each BanquetRoomModel carries its prices
 * as RoomRateModel rows. Both row types implement Serializable and hold only primitives, Strings
 * and lists of such types, so a room can be passed on through Java serialization together with its
 * rates.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * 宴会可选客房列表。
 */
public class BanquetRoomListResModel extends BaseResponse<BanquetRoomListResModel.Data> {

    @lombok.Data
    public static class BanquetRoomModel implements Serializable {
        private boolean selected;
        private int isOpenHotel;
        private int txRoomCount;
        private List<BanquetRoomListResModel.RoomRateModel> roomRateList;
        private int roomCountInput;
        private int roomID;
        private double agreePrice;
        private String roomCode;
        private String remark;
        private String roomShape;
        private String rateName;
        private String rateCode;
    }

    @lombok.Data
    public static class Data {
        private List<BanquetRoomListResModel.BanquetRoomModel> resModels;
    }

    @lombok.Data
    public static class RoomRateModel implements Serializable {
        private String rateName;
        private String rateCode;
        /**
         * The elements are boxed Doubles, so an entry may be null, unlike the primitive
         * agreePrice, which reads 0.0 until it is set.
         */
        private List<Double> dateRate;
    }
}
