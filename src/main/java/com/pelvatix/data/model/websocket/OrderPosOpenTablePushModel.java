/*
 * A push bean whose Beans names one order and one of its items by int id; unset ids read 0.
 */
package com.pelvatix.data.model.websocket;

import lombok.Data;

/**
 * POS 开台推送（type 117）：开台的订单及点餐单
 */
@Data
public class OrderPosOpenTablePushModel {

    private int mealDate;

    private int mealTimeTypeID;

    private Beans beans;

    @Data
    public static class Beans {

        private int orderID;

        private int orderItemID;
    }
}
