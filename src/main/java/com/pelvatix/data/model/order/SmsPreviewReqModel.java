/*
 * Returns the SMS preview as one smsContent string inside the BaseResponse envelope.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the SMS preview.
 */
public class SmsPreviewReqModel extends BaseResponse<SmsPreviewReqModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private String smsContent;
    }
}
