/*
 * Data declares no fields, so payload members have nowhere to land; only what BaseResponse
 * declares is kept.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the customer classification query; the app reads only the envelope.
 */
public class ClassifyResultModel extends BaseResponse<ClassifyResultModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
    }
}
