package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宴会商机变更
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BanquetBusinessPush extends BasePushData {
}
