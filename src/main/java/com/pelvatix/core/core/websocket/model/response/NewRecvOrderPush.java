package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 新接收订单
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NewRecvOrderPush extends BasePushData {
}
