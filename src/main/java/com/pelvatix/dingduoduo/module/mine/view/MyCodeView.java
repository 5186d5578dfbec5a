package com.pelvatix.dingduoduo.module.mine.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 我的推广码界面；企业微信配置由 WeworkShareConfigAction 回调
 */
public interface MyCodeView extends BaseView {
}
