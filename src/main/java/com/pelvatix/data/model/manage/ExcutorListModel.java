/*
 * Response whose Data lists possible executors, reusing
 * StoreUserServiceListModel.StoreUserServiceModel from the order package.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.order.StoreUserServiceListModel;

import java.util.List;

/**
 * 可指派任务的执行人
 */
public class ExcutorListModel extends BaseResponse<ExcutorListModel.Data> {

    @lombok.Data
    public static class Data {

        private List<StoreUserServiceListModel.StoreUserServiceModel> resModels;
    }
}
