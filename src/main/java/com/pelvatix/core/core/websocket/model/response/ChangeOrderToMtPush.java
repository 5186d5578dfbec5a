/*
 * The result of a change sent to an external channel. Its mqData reuses
 * ModifyOnlineOrderPush.MqData, whose Beans holds isAgree.
 */
package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 外部渠道(美团)变更单结果: isAgree 1 when the change was agreed.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ChangeOrderToMtPush extends BasePushData {

    private ModifyOnlineOrderPush.MqData mqData;
}
