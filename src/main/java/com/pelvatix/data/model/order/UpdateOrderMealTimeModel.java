/*
 * Gives BaseResponse a concrete Data type that declares no fields, so nothing beyond the envelope
 * is held.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of changing an order's meal time; the app reads only the envelope.
 */
public class UpdateOrderMealTimeModel extends BaseResponse<UpdateOrderMealTimeModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
    }
}
