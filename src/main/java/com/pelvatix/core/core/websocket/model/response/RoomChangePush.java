/*
 * The room change of one banquet order. mqData names the order by feastOrderId and flags whether
 * the room changed.
 */
package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 房台变更 of a banquet order
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RoomChangePush extends BasePushData {

    private MqData mqData;

    @Data
    public static class MqData {
        private int feastOrderId;

        /**
         * 1 when the order's room was changed
         */
        private int isChangeRoom;
    }
}
