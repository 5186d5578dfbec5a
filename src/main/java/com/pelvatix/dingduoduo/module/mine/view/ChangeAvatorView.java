/*
 * Callback giving the screen the new head image path after a change.
 */
package com.pelvatix.dingduoduo.module.mine.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 修改头像界面回调
 */
public interface ChangeAvatorView extends BaseView {

    void onAvatorChanged(String headImgPath);
}
