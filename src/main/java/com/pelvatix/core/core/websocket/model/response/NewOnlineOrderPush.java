package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 新线上订单
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NewOnlineOrderPush extends BasePushData {
}
