/*
 * View callback for banquet cancellation, whose single result is showModStatus.
 */
package com.pelvatix.dingduoduo.module.banquet.view;


import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 取消宴会 / 申请取消的回调
 */
public interface BanquetCancelView extends BaseView {

    void showModStatus();
}
