/*
 * Adds Beans to the shared TableBasePushModel fields. With callSuper = true, equals and hashCode
 * also compare the inherited meal date, meal time and table status. The toString from @Data prints
 * only beans.
 */
package com.pelvatix.data.model.websocket;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 开台/到店、取消、完成推送（type 4、5、6）：涉及的点餐单ID及受影响的排队单
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TableArrivePushModel extends TableBasePushModel {

    private Beans beans;

    @Data
    public static class Beans {

        /**
         * 点餐单（订单明细）ID
         */
        private List<Integer> orderItemIDs;

        /**
         * 受影响的排队单
         */
        private List<TableChangePushModel.LineUpOrderModel> queueOrderMqBeans;
    }
}
