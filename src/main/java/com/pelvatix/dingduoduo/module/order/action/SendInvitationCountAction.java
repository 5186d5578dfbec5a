/*
 * Reports one share of an order's invitation letter to the server. The call runs with a plain
 * DefaultObserver, so this code neither shows the result nor handles errors, and destroy disposes
 * the use case.
 */
package com.pelvatix.dingduoduo.module.order.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.SendInvitationLetterToAddLogoUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.module.order.view.SendInvitationCountView;

/**
 * 邀请函分享出去后，向服务器记一次分享（结果不回显）
 */
public class SendInvitationCountAction extends Action<SendInvitationCountView> {

    private SendInvitationLetterToAddLogoUseCase mUseCase;

    public void requestCountInvitationShare(String orderId) {
        // Each call replaces the stored use case, so destroy disposes only the one from the most
        // recent share.
        mUseCase = App.getDingduoduoService().create(SendInvitationLetterToAddLogoUseCase.class);
        SendInvitationLetterToAddLogoUseCase.Params params = new SendInvitationLetterToAddLogoUseCase.Params.Builder()
                .orderID(orderId)
                .build();
        mUseCase.execute(new DefaultObserver<CommonModel>(), params);
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (mUseCase != null) {
            mUseCase.dispose();
        }
    }
}
