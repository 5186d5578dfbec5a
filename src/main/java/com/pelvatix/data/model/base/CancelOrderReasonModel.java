/*
 * Response whose Data holds resModels, a list of CancelOrderReason entries. Each entry pairs a
 * display name with an int value, and nothing here validates or sorts them.
 */
package com.pelvatix.data.model.base;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 订单退订原因列表
 */
public class CancelOrderReasonModel extends BaseResponse<CancelOrderReasonModel.Data> {
    @lombok.Data public static class Data {
        private List<CancelOrderReason> resModels;

        /**
         * CancelOrderReason is nested inside Data rather than the outer class, so outside code
         * must name it CancelOrderReasonModel.Data.CancelOrderReason.
         */
        @lombok.Data public static class CancelOrderReason {
            /**
             * 原因名称
             */
            private String name;

            /**
             * 原因编号
             */
            private int value;
        }
    }
}
