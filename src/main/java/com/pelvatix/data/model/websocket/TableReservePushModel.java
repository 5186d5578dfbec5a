/*
 * A plain Lombok data holder: @Data generates the getters, setters, equals, hashCode and toString
 * for the beans list and for every ChildEntity row, so the model holds no logic of its own.
 */
package com.pelvatix.data.model.websocket;

import java.util.List;

import lombok.Data;

/**
 * POS 订台结果推送（type 3）：订台生成的点餐单
 */
@Data
public class TableReservePushModel {

    private List<ChildEntity> beans;

    @Data
    public static class ChildEntity {

        /**
         * 点餐单ID
         */
        private int id;

        private int orderID;

        private int orderItemID;

        private int tableID;

        private int orderStatus;

        private String bookerTel;

        /**
         * 订台短信内容
         */
        private String smsContent;
    }
}
