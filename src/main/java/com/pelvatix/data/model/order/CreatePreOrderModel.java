/*
 * Unlike CreateOrderModel, mqData.beans here is a single ResModelsRecord rather than a list, so
 * the two responses cannot share one MqData type.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of creating a pre-reserve order: the created record.
 */
public class CreatePreOrderModel extends BaseResponse<CreatePreOrderModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private MqData mqData;
    }

    @lombok.Data
    public static class MqData implements Serializable {
        private ResModelsRecord beans;
    }
}
