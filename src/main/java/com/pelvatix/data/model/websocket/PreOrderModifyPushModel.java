/*
 * A push bean with a meal date, a meal time id and a Beans. The entries in Beans's list are
 * OrderLinkTableMqBean rows, each carrying only an int id.
 */
package com.pelvatix.data.model.websocket;

import java.util.List;

import lombok.Data;

/**
 * 预留单变更推送（type 110、111）：关联餐台的点餐单
 */
@Data
public class PreOrderModifyPushModel {

    private int mealDate;

    private int mealTimeTypeID;

    private Beans beans;

    @Data
    public static class Beans {

        private List<OrderLinkTableMqBean> orderLinkTableMqBeans;
    }

    @Data
    public static class OrderLinkTableMqBean {

        /**
         * 点餐单ID
         */
        private int id;
    }
}
