package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 邀请函分享计数（SendInvitationCountAction）的界面回调
 */
public interface SendInvitationCountView extends BaseView {
}
