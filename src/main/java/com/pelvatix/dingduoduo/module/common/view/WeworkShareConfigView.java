/*
 * Callback of WeworkShareConfigAction, called with the share configuration, or with null when the
 * request failed.
 */
package com.pelvatix.dingduoduo.module.common.view;

import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 企业微信分享配置（WeworkShareConfigAction）的界面回调；请求失败时为 null
 */
public interface WeworkShareConfigView extends BaseView {

    void onGetWeworkShareConfig(WeworkShareWrapModel.WeworkShareConfig config);
}
