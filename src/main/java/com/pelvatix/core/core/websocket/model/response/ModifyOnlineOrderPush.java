/*
 * The modified online order: mqData wraps the meal date, the meal time type and one order in
 * Beans. The MqData and Beans classes are shared, since the cancellation and channel-change pushes
 * reuse MqData as their own payload shape.
 */
package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 修改线上订单. A number of -1 or an empty text means the field was not changed.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ModifyOnlineOrderPush extends BasePushData {

    private MqData mqData;

    @Data
    public static class MqData {
        private int mealDate;

        private int mealTimeTypeID;

        /**
         * A single Beans object, not a list, holding one order.
         */
        private Beans beans;
    }

    /**
     * The online order.
     */
    @Data
    public static class Beans {
        private int id;

        private int orderID;

        private int orderItemID;

        /**
         * This and the other numeric fields follow the -1 rule of the class, so a reader must test
         * for -1 before applying a value. For example, people -1 keeps the party size unchanged.
         */
        private int orderStatus;

        /**
         * HHmm
         */
        private int mealTime;

        private String tableTypeName;

        private String tableNames;

        private String requirement;

        private int people;

        private String bookerName;

        private String bookerTel;

        private int bookerGender;

        /**
         * 1 when the channel agreed to the change
         */
        private int isAgree;
    }
}
