/*
 * Delivers the deposit payment code as one string in Data; no format is checked on this side.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the deposit payment code.
 */
public class PayCodeModel extends BaseResponse<PayCodeModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private String payCode;
    }
}
