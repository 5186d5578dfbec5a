/*
 * Signals that the share count request succeeded; it carries no data.
 */
package com.pelvatix.dingduoduo.module.market.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 分享次数（ShareCountAction）的界面回调
 */
public interface ShareCountView extends BaseView {

    void showIncreaseSharingCount();
}
