/*
 * Loads the shop's invitation-card template for InvitationCardView in one request.
 * requestInvitationCardTemp shows loading and runs a fresh use case. The inner observer hides
 * loading and passes the response on, or reports the error through ErrorUtil. destroy disposes the
 * use case currently held.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetInvitationCardTempUseCase;
import com.pelvatix.data.model.order.InvitationCardTempModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.InvitationCardView;

/**
 * 邀请函卡片：取门店的邀请函模板
 */
public class InvitationCardPresenter extends BasePresenter<InvitationCardView> {

    private GetInvitationCardTempUseCase mGetInvitationCardTempUseCase;

    public void requestInvitationCardTemp() {
        mView.showLoading();
        // The field is overwritten on each call, so destroy disposes only the latest use case.
        mGetInvitationCardTempUseCase = App.getDingduoduoService().create(GetInvitationCardTempUseCase.class);
        mGetInvitationCardTempUseCase.execute(new InvitationCardTempObserver(),
                new GetInvitationCardTempUseCase.Params.Builder().build());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetInvitationCardTempUseCase != null) {
            mGetInvitationCardTempUseCase.dispose();
        }
    }

    private final class InvitationCardTempObserver extends DefaultObserver<InvitationCardTempModel> {
        @Override
        public void onNext(InvitationCardTempModel model) {
            // A detached view (mView null) makes both callbacks return without touching anything.
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // The whole response model is passed on unchecked, so the view must cope with its data
            // being missing.
            mView.onInvitationCardTemp(model);
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
