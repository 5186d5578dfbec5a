package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 订单状态修改: mqData is parsed by type (table arrive, table change, order modify...).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderStatusChangePush extends RawMqDataPush {
}
