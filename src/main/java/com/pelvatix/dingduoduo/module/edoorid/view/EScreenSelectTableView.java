/*
 * Receives areas from EScreenSelectTablePresenter, which skips this call when the response has no
 * data.
 */
package com.pelvatix.dingduoduo.module.edoorid.view;

import android.content.Context;

import com.pelvatix.data.model.order.AreaTableModel;

import java.util.List;

public interface EScreenSelectTableView {

    Context getContext();

    void onActvieTableList(List<AreaTableModel.AreaModel> areaModels);
}
