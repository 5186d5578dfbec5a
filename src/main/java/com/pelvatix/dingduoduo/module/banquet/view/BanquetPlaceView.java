package com.pelvatix.dingduoduo.module.banquet.view;


import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 场地页的回调
 */
public interface BanquetPlaceView extends BaseView {

}
