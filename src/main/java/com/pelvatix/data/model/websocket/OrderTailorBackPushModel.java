/*
 * A push bean whose Beans holds linked-table entries typed as
 * ModifyOrderStatusModel.OrderLinkTableMqBeansEntity. PreOrderModifyPushModel instead defines its
 * own entry type that holds only an id.
 */
package com.pelvatix.data.model.websocket;

import com.pelvatix.data.model.order.ModifyOrderStatusModel;

import java.util.List;

import lombok.Data;

/**
 * 私人订制回传推送（type 105、106）：关联餐台的点餐单
 */
@Data
public class OrderTailorBackPushModel {

    private int mealDate;

    private int mealTimeTypeID;

    private Beans beans;

    @Data
    public static class Beans {

        private List<ModifyOrderStatusModel.OrderLinkTableMqBeansEntity> orderLinkTableMqBeans;
    }
}
