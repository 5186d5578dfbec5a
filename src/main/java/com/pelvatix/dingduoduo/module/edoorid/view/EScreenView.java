/*
 * Implemented by the settings screen. EScreenPresenter brackets each save with showLoading and
 * hideLoading and calls a show method on success.
 */
package com.pelvatix.dingduoduo.module.edoorid.view;

import android.content.Context;

import com.pelvatix.data.model.edoorid.EScreenDefaultSettingModel;

/**
 * 门牌屏 / 价签设置界面
 */
public interface EScreenView {

    Context getContext();

    void showLoading();

    void hideLoading();

    void showDefaultSetting(EScreenDefaultSettingModel.DataDTO data);

    void showSaveScreenSetting();

    void showSavePriceTagSetting();
}
