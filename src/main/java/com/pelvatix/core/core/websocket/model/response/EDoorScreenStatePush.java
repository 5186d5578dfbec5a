package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 电子门牌屏幕状态变更
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EDoorScreenStatePush extends BasePushData {
}
