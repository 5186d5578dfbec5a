/*
 * The online-order cancellation payload. It carries the same MqData shape as
 * ModifyOnlineOrderPush: meal date, meal time type and the order.
 */
package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 取消线上订单
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CancelOnlineOrderPush extends BasePushData {

    private ModifyOnlineOrderPush.MqData mqData;
}
