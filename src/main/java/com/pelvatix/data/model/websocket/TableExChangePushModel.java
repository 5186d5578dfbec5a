/*
 * Like TableChangePushModel, but Beans holds a list of ChangeTableInfoEntity instead of just one,
 * and carries no queue orders.
 */
package com.pelvatix.data.model.websocket;

import com.pelvatix.data.model.order.ModifyOrderStatusModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 对换桌台推送（type 8）：对换涉及的两张点餐单各自的换桌信息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TableExChangePushModel extends TableBasePushModel {

    private Beans beans;

    @Data
    public static class Beans {

        private List<ModifyOrderStatusModel.ChangeTableInfoEntity> changeTableInfos;
    }
}
