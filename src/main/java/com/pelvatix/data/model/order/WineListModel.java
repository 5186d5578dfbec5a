/*
 * Lists a customer's stored wines. Each WineModel holds booker, brand and image data plus number,
 * takeNumber and remainNumber, three doubles taken as sent and not reconciled here.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of a customer's stored wine list.
 */
public class WineListModel extends BaseResponse<WineListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<WineModel> resModels;
    }

    @lombok.Data
    public static class WineModel implements Serializable {
        private String storeTime;
        private String bookerTel;
        private String bookerName;
        private String createUser;
        private String brandName;
        private double number;
        private String imageUrl;
        private double takeNumber;
        private double remainNumber;
        public long wineId;
    }
}
