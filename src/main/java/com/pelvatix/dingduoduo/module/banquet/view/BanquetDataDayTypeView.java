/*
 * Callback for the day board of one meal type tab, which receives that day's data through
 * showDayData.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.place.BanquetDataDayModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Day board of one meal type tab.
 */
public interface BanquetDataDayTypeView extends BaseView {

    void showDayData(BanquetDataDayModel.DataDTO data);
}
