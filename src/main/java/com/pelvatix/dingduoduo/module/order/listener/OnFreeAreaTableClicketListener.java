/*
 * Callbacks for the free-table list, one passing the tapped area model and the other the tapped
 * table model.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import com.pelvatix.data.model.order.AreaTableModel.AreaModel;
import com.pelvatix.data.model.order.AreaTableModel.TableModel;

/**
 * Click on an area or on a free table of the free-table list.
 */
public interface OnFreeAreaTableClicketListener {
    void onAreaClicket(AreaModel areaModel);

    void onTableClicket(TableModel tableModel);
}
