package com.pelvatix.dingduoduo.module.mine.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 个人设置界面；版本检测由 CheckVisionAction 回调
 */
public interface PersonalMsgView extends BaseView {
}
