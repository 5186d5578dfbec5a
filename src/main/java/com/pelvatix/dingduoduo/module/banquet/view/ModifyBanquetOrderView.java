/*
 * Callback of saving a banquet order; modifyFinished marks the end of the save.
 */
package com.pelvatix.dingduoduo.module.banquet.view;


import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 保存宴会单（ModifyBanquetOrderAction）的回调
 */
public interface ModifyBanquetOrderView extends BaseView {

    void modifyFinished();
}
