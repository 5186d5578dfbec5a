package com.pelvatix.dingduoduo.module.banquet.view;


import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 庆典页的回调
 */
public interface BanquetCelebrateView extends BaseView {

}
