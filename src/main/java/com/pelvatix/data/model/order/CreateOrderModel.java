/*
 * Carries the created order. Data wraps mqData, whose beans list holds the created ResModelsRecord
 * entries and whose smsVo holds one text smsContent; either field stays null when unset.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of creating a normal or separate order: the created records and the SMS to send.
 */
public class CreateOrderModel extends BaseResponse<CreateOrderModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private MqData mqData;
    }

    @lombok.Data
    public static class MqData implements Serializable {
        private List<ResModelsRecord> beans;
        private SmsVo smsVo;
    }

    @lombok.Data
    public static class SmsVo implements Serializable {
        private String smsContent;
    }
}
