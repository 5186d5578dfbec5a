/*
 * Callback contract for the invitation card screen: one method delivers the card template model,
 * and the implementer supplies its Context.
 */
package com.pelvatix.dingduoduo.module.order.view;

import android.content.Context;
import com.pelvatix.data.model.order.InvitationCardTempModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * 邀请函卡片页的界面回调
 */
public interface InvitationCardView extends BaseView {

    void onInvitationCardTemp(InvitationCardTempModel invitationCardTempModel);

    Context getContext();
}
