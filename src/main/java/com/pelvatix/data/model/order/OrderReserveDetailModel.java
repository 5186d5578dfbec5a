/*
 * Returns one reserve order item as a ResModelsRecord under reserveOrderDTO, the same record type
 * that the order list responses hold.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of a reserve order item's detail.
 */
public class OrderReserveDetailModel extends BaseResponse<OrderReserveDetailModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private ResModelsRecord reserveOrderDTO;
    }
}
