package com.pelvatix.data.model.websocket;

import com.pelvatix.data.model.order.ModifyOrderStatusModel;

import java.util.List;

import lombok.Data;

/**
 * 餐台推送的公共内容（push 的 mqData）：推送所属的用餐日期、餐段及变更后的餐台状态
 */
@Data
public class TableBasePushModel {

    /**
     * 用餐日期 yyyyMMdd
     */
    private int mealDate;

    /**
     * 餐段ID
     */
    private int mealTimeTypeID;

    /**
     * 变更后的餐台状态
     */
    private List<ModifyOrderStatusModel.TableStatusEntity> tableStatus;
}
