package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 电子门牌呼叫服务
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EDoorCallPush extends BasePushData {
}
