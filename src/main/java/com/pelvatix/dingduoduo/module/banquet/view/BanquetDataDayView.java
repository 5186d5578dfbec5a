/*
 * Callbacks for the day board host: the store's service user list, and the good days of the month
 * currently shown.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Day board host: service users and the good days of the shown month.
 */
public interface BanquetDataDayView extends BaseView {

    void getStoreUserServiceList(List<StoreUserServiceListModel.StoreUserServiceModel> list);

    void showGoodDays(CalendarGooddaysResModel.Data data);
}
