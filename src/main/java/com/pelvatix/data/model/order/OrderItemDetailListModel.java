package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the order item list; the app reads only the envelope.
 */
public class OrderItemDetailListModel extends BaseResponse<OrderItemDetailListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
    }
}
