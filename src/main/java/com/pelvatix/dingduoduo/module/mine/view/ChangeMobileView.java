/*
 * Callback giving the screen the new mobile number after a change.
 */
package com.pelvatix.dingduoduo.module.mine.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 修改手机号界面回调
 */
public interface ChangeMobileView extends BaseView {

    void onMobileChanged(String mobile);
}
