/*
 * The message type code and JSON body are handed over unparsed; the receiver reads the fields.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import com.google.gson.JsonObject;

/**
 * 台位变化推送回调：换桌（7）、对换桌（8），以及订单取消或完成
 */
public interface OnTableChangeListener {

    void onTableChanged(int mqType, JsonObject body);

    void onOrderCancelOrComplete(JsonObject body);
}
