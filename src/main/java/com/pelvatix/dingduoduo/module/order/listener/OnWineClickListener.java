/*
 * Select and delete pass the row's model, while onNumberChanged only signals that a count changed.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import com.pelvatix.data.model.order.WineListModel.WineModel;

/**
 * Row actions of the stored wine list.
 */
public interface OnWineClickListener {
    void onSelect(WineModel wineItem);

    void onNumberChanged();

    void onDelete(WineModel wineItem);
}
