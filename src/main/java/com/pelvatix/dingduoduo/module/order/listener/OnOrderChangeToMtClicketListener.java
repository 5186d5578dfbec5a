/*
 * onClicket passes the order, the change details and the chosen answer code; onCall passes only
 * the phone number to dial.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import com.pelvatix.data.model.order.OrderChangeToMtModel;
import com.pelvatix.data.model.order.ResModelsRecord;

/**
 * Answers to an outside-channel order change: agree (5) or disagree (6), or call the booker.
 */
public interface OnOrderChangeToMtClicketListener {
    void onClicket(ResModelsRecord record, OrderChangeToMtModel.OrderChangeToMtResModel resModel, int type);

    void onCall(String phone);
}
