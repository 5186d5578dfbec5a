package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * POS 订单状态更改, pushed back to the device that asked the POS: mqData is parsed by type.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PosOrderStatusChangePush extends RawMqDataPush {
}
