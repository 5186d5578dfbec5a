/*
 * The banquet cancellation payload. Its mqData reuses the order-date shape of
 * PlaceOrderChangePush.
 */
package com.pelvatix.core.core.websocket.model.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 取消宴会
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BanquetCancelPush extends BasePushData {

    private PlaceOrderChangePush.MqData mqData;
}
