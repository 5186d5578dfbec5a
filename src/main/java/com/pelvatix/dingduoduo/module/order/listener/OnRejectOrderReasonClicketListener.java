/*
 * A single method, so it can be a lambda; it carries the order being rejected along with the
 * reason.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import com.pelvatix.data.model.order.ResModelsRecord;

/**
 * Confirming the reason of rejecting an online order: reason type and the typed text.
 */
public interface OnRejectOrderReasonClicketListener {
    void onConfirm(ResModelsRecord record, int type, String reason);
}
