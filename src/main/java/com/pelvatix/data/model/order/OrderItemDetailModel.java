/*
 * Carries a single ResModelsRecord under resModel; the list form lives in OrderItemDetailListModel
 * under resModels.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of an order item's detail.
 */
public class OrderItemDetailModel extends BaseResponse<OrderItemDetailModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private ResModelsRecord resModel;
    }
}
