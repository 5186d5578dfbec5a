/*
 * Callbacks with either a plain success or a message to show.
 */
package com.pelvatix.dingduoduo.module.order.listener;

/**
 * 换桌、对换桌台时 POS 的处理结果回调
 */
public interface OnChangePosResponseListener {

    void onPosResponse();

    void onRequestError(String message);
}
