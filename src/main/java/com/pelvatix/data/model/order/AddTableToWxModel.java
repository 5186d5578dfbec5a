/*
 * Carries the result of adding a table to an online order. Data wraps mqData, whose beans list
 * holds ResModelsRecord entries, the same record type the create and list responses use.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of adding a table to a WeChat online order: the changed order records.
 */
public class AddTableToWxModel extends BaseResponse<AddTableToWxModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private MqDataEntity mqData;
    }

    @lombok.Data
    public static class MqDataEntity implements Serializable {
        private List<ResModelsRecord> beans;
    }
}
