package com.pelvatix.dingduoduo.module.common.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 版本检测（CheckVisionAction）的界面回调
 */
public interface CheckVisionView extends BaseView {
}
