/*
 * Success carries the POS message ID and failure carries displayable text.
 */
package com.pelvatix.dingduoduo.module.order.listener;

/**
 * 下单后 POS 的应答：成功带回消息 ID，失败带回提示
 */
public interface OnReservePosResponseListener {

    void onPosResponse(String messageId);

    void onRequestError(String callMsg);
}
