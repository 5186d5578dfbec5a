package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the order items request; the app reads only the envelope.
 */
public class OrderItemsModel extends BaseResponse<OrderItemsModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
    }
}
