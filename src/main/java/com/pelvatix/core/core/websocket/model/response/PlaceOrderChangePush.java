/*
 * The banquet order change payload. Its nested MqData, carrying only the order date, is also
 * reused by BanquetCancelPush.
 */
package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宴会订单变更
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PlaceOrderChangePush extends BasePushData {

    private MqData mqData;

    @Data
    public static class MqData {
        /**
         * yyyyMMdd of the changed order; 0 when it has none
         */
        private int orderDate;
    }
}
