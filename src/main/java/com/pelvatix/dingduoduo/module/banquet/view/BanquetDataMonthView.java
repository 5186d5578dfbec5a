/*
 * Callbacks for the month board. They deliver the service users and banquet places used for
 * filtering and paging, the month board data itself, and the good days of the month.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import android.content.Context;

import com.pelvatix.data.model.order.AreaTableModel;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetDataDayModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Month board: one page per banquet hall (place), filtered by service user and month.
 */
public interface BanquetDataMonthView extends BaseView {

    /**
     * Lets the presenter obtain a Context from the view.
     */
    Context getCContext();

    void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> userModels);

    void getBanquetPlaceList(List<AreaTableModel.TableModel> tableModels);

    void showBanquetMonthBoard(BanquetDataDayModel banquetDataDayModel);

    void showGoodDays(CalendarGooddaysResModel.Data data);
}
