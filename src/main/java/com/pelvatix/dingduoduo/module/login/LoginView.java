/*
 * Contract between a login screen and its presenter. The presenter pulls the group account, user
 * account, password and environment through the getters, then reports back through the success,
 * failure, permission, message-count and screen-setting callbacks.
 */
package com.pelvatix.dingduoduo.module.login;

import com.pelvatix.data.model.edoorid.ScreenSettingWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 登录界面：账号来源与登录链的回调（登录页、首页的静默登录、切换门店共用）
 */
public interface LoginView extends BaseView {

    String getGroupAccount();

    String getUserAccount();

    String getPassword();

    /**
     * 混合环境版本登录时选择的环境
     */
    String getEnvironment();

    void loginSuccess();

    void loginFailed(Throwable e);

    void noAppPermission();

    void updateMessageNum();

    void onGetScreenSetting(ScreenSettingWrapModel.DataDTO data);

    /**
     * A refused input (empty account, password or company code), shown before any request.
     */
    default void showMessage(int titleRes, int messageRes) {
        showToast(getContext().getString(messageRes));
    }
}
