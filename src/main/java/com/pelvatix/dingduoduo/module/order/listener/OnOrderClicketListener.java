/*
 * Callbacks for each action on an online order row, all passing the record; onTakeOrder adds the
 * row position, and onAddTableToWx adds the table, party size and an operation string.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.ResModelsRecord;

/**
 * Actions on one online order row.
 */
public interface OnOrderClicketListener {
    void onTakeOrder(ResModelsRecord record, int position);

    void onCancelOrder(ResModelsRecord record);

    void onRejectOrder(ResModelsRecord record);

    void onOrderChangeToMt(ResModelsRecord record);

    void onTimeClicket(ResModelsRecord record);

    void onAddTableToOrder(ResModelsRecord record);

    void onAddTableToWx(ResModelsRecord record, AreaTableModel.TableModel tableModel, int bookPeople, String operation);
}
