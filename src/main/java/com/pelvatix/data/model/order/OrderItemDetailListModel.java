/*
 * Carries a list of ResModelsRecord rows under resModels, while OrderItemDetailModel carries a
 * single one under resModel.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the order item list; the app reads each table's record.
 */
public class OrderItemDetailListModel extends BaseResponse<OrderItemDetailListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<ResModelsRecord> resModels;  //订单下各桌台的明细
    }
}
