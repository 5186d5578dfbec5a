/*
 * Holds the order items reply: the BaseResponse envelope carries a Data whose resModels list uses
 * ResModelsRecord, the record type the reserve order responses also use.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the order items request: the table orders of a date and meal period.
 */
public class OrderItemsModel extends BaseResponse<OrderItemsModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<ResModelsRecord> resModels;
    }
}
