/*
 * Callback of the dish ordering page, refreshed with the shop's setting records.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.base.FrontModel;

import java.util.List;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 点菜页的回调
 */
public interface BanquetFoodView extends BaseView {

    void refreshShopSetting(List<FrontModel.ShopSettingRecord> list);
}
