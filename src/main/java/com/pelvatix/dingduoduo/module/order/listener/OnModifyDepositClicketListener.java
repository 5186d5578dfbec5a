/*
 * Callback given the tapped deposit record, so the host can act on that record.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import com.pelvatix.data.model.order.ResModelsRecord;

/**
 * 点击一条定金记录
 */
public interface OnModifyDepositClicketListener {

    void onClick(ResModelsRecord.DepositModel depositModel);
}
