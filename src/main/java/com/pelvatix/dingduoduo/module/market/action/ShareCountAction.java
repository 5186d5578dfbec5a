/*
 * Tells the server that a user shared a marketing activity once more, and optionally confirms it
 * to ShareCountView. Each request creates a new use case, and destroy disposes the latest one.
 * Success reaches the view only when one is attached. Errors are swallowed, so a caller never
 * hears about a failed count.
 */
package com.pelvatix.dingduoduo.module.market.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.market.IncreaseSharingCountUseCase;
import com.pelvatix.data.model.market.ObjectModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.module.market.view.ShareCountView;

/**
 * 活动每分享一次，分享次数加一。可以不设界面（餐台、宴会看板的分享只计数）
 */
public class ShareCountAction extends Action<ShareCountView> {

    /**
     * Replaced on every request; only the last instance is disposed in destroy.
     */
    private IncreaseSharingCountUseCase mIncreaseSharingCountUseCase;

    public void requestIncreaseSharingCount(int sharingUserID, long marketingActivityID) {
        mIncreaseSharingCountUseCase = App.getDingduoduoService().create(IncreaseSharingCountUseCase.class);
        IncreaseSharingCountUseCase.Params params = new IncreaseSharingCountUseCase.Params.Builder()
                .sharingUserID(sharingUserID)
                .marketingActivityID(marketingActivityID)
                .build();
        mIncreaseSharingCountUseCase.execute(new ShareCountObserver(), params);
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (mIncreaseSharingCountUseCase != null) {
            mIncreaseSharingCountUseCase.dispose();
        }
    }

    private class ShareCountObserver extends DefaultObserver<ObjectModel> {

        @Override
        public void onNext(ObjectModel model) {
            // With no view attached the count still reaches the server; only the confirmation is
            // skipped.
            if (mView != null) {
                mView.showIncreaseSharingCount();
            }
        }

        /**
         * The share itself has already gone out, so a failed count is not reported.
         */
        @Override
        public void onError(Throwable e) {
        }
    }
}
