/*
 * Wraps one LocalSmsModel in Data, so the envelope yields a single SMS with its target number and
 * text rather than a list; a missing resModel stays null.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the local SMS for an order: number and content.
 */
public class OrderLocalSmsModel extends BaseResponse<OrderLocalSmsModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private LocalSmsModel resModel;
    }

    @lombok.Data
    public static class LocalSmsModel implements Serializable {
        private String smsContent;
        private String toMobile;
    }
}
