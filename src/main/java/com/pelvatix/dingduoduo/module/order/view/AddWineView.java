/*
 * The screen receives the resulting items as a list of WineModel through onAddWineList.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.WineListModel.WineModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Result of storing new wine or items.
 */
public interface AddWineView extends BaseView {

    void onAddWineList(List<WineModel> wineList);
}
