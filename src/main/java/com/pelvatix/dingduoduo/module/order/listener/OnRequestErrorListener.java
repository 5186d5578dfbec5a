/*
 * A single method that passes the raw Throwable, so the host decides how to report it.
 */
package com.pelvatix.dingduoduo.module.order.listener;

/**
 * 请求失败时回调给宿主页面
 */
public interface OnRequestErrorListener {

    void requestNetworkError(Throwable throwable);
}
