package com.pelvatix.dingduoduo.module.order.listener;

import com.pelvatix.data.model.order.AreaTableModel;

import java.util.List;

/**
 * 台位列表（OrderTableListFragment）选台回调
 */
public interface OnTableSelectedListener {

    /**
     * @param isSelected   true when the table was added to the selection, false when removed
     * @param tableModel   the table tapped
     * @param type         1 a free table, 2 an occupied table (change-table mode)
     * @param isLineUpMode 1 when the pick is a line-up (queue) pick, otherwise 0
     */
    void onTableSelected(boolean isSelected, AreaTableModel.TableModel tableModel, int type, int isLineUpMode);

    /**
     * A line-up pick completes the selection at once.
     */
    void onLineUpSelected();

    /**
     * The caller's live list of selected tables.
     */
    List<AreaTableModel.TableModel> getSelectTableList();
}
