/*
 * Callbacks a new-wine row calls with its own WineModel, so the host knows which row to update.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import com.pelvatix.data.model.order.WineListModel.WineModel;

/**
 * Row actions of the new-wine list: pick the store date, add a photo.
 */
public interface OnAddWineClickListener {
    void onDateClick(WineModel wineModel);

    void onAddImage(WineModel wineModel);
}
