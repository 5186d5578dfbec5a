/*
 * Extends TableBasePushModel with a Beans that holds one ChangeTableInfoEntity and the affected
 * queue orders. callSuper = true makes equality include the inherited fields. LineUpOrderModel,
 * defined here, is also the queue order type in TableArrivePushModel, so changing it changes both
 * pushes.
 */
package com.pelvatix.data.model.websocket;

import com.pelvatix.data.model.order.ModifyOrderStatusModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 换桌推送（type 7）：被换桌的点餐单及受影响的排队单
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TableChangePushModel extends TableBasePushModel {

    private Beans beans;

    @Data
    public static class Beans {

        /**
         * 换桌信息
         */
        private ModifyOrderStatusModel.ChangeTableInfoEntity changeTableInfo;

        /**
         * 受影响的排队单
         */
        private List<LineUpOrderModel> queueOrderMqBeans;
    }

    /**
     * 排队单
     */
    @Data
    public static class LineUpOrderModel {

        /**
         * 点餐单ID
         */
        private int id;
    }
}
