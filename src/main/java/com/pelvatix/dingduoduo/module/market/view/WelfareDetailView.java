/*
 * Callbacks of WelfareDetailPresenter; the check and join callbacks get back the phone number that
 * succeeded.
 */
package com.pelvatix.dingduoduo.module.market.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 福利活动详情：发送、校验短信验证码和领券的回调
 */
public interface WelfareDetailView extends BaseView {

    void showSendSmsVerifyCode();

    void showJoinActivity(String phone);

    void showCheckSmsVerifyCode(String phone);
}
