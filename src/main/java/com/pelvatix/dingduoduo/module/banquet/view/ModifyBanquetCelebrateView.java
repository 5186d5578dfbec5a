/*
 * Callback of the celebration item picker, which receives the celebration list data to choose
 * from.
 */
package com.pelvatix.dingduoduo.module.banquet.view;

import com.pelvatix.data.model.place.BanquetCelebrateListResModel;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 选择庆典项目页的回调
 */
public interface ModifyBanquetCelebrateView extends BaseView {

    void getBanquetCelebrateList(BanquetCelebrateListResModel.Data data);
}
