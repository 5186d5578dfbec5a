/*
 * Reuses StoreUserServiceListModel.StoreUserServiceModel for each reception person, so both staff
 * lists share one element type and its fields.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the shop reception person list.
 */
public class StoreReceptPersonListModel extends BaseResponse<StoreReceptPersonListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<StoreUserServiceListModel.StoreUserServiceModel> resModels;
    }
}
