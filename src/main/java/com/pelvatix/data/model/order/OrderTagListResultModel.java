/*
 * Lists the tags set on an order; each OrderTagModel carries only a labelID, with no name or type,
 * so it names a label without describing it.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the order tag list.
 */
public class OrderTagListResultModel extends BaseResponse<OrderTagListResultModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<OrderTagModel> resModels;
    }

    @lombok.Data
    public static class OrderTagModel implements Serializable {
        private int labelID;
    }
}
