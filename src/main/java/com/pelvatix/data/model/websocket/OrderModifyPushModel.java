/*
 * Carries an order change push. mealDate and mealTimeTypeID sit beside a Beans object that holds
 * the changed item ids and the updated item records as ResModelsRecord.
 */
package com.pelvatix.data.model.websocket;

import com.pelvatix.data.model.order.ResModelsRecord;

import java.util.List;

import lombok.Data;

/**
 * 订单修改推送（type 10）：被修改的点餐单ID及修改后的点餐单（可能已调整餐段）
 */
@Data
public class OrderModifyPushModel {

    private int mealDate;

    private int mealTimeTypeID;

    private Beans beans;

    @Data
    public static class Beans {

        private List<Integer> orderItemIDs;

        private List<ResModelsRecord> bookOrderItemModels;
    }
}
