/*
 * Lists the shop's service staff. Each StoreUserServiceModel pairs a person's id, names, mobile
 * and position with the shop they belong to, and the reception person list reuses the same element
 * type.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the shop's service users (staff).
 */
public class StoreUserServiceListModel extends BaseResponse<StoreUserServiceListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<StoreUserServiceModel> resModels;
    }

    @lombok.Data
    public static class StoreUserServiceModel implements Serializable {
        private String realName;
        private String outsideChannelName;
        private int id;
        /**
         * firstLetter comes from the server and is not derived here from realName.
         */
        private String firstLetter;
        private String serviceName;
        private String mobile;
        private String position;
        private int shopID;
        private String shopName;
    }
}
