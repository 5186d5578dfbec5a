/*
 * Carries service users. Data wraps ResModel, whose currentShopUserList reuses
 * StoreUserServiceListModel.StoreUserServiceModel, so both responses share one user shape and any
 * change there shows up here.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the group's service users, with the current shop's users.
 */
public class GroupStoreUserServiceListModel extends BaseResponse<GroupStoreUserServiceListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private ResModel resModel;
    }

    @lombok.Data
    public static class ResModel implements Serializable {
        private List<StoreUserServiceListModel.StoreUserServiceModel> currentShopUserList;
    }
}
