/*
 * Callbacks of the banquet table picker: a notice that tables were released, and the shop setting
 * records.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.base.FrontModel;

import java.util.List;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 选择宴会桌台页的回调
 */
public interface ModifyFoodTableView extends BaseView {

    void getTableListReleased();

    void refreshShopSetting(List<FrontModel.ShopSettingRecord> shopSettingRecordList);
}
