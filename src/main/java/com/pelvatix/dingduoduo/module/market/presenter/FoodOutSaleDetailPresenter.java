/*
 * Loads the detail of one takeout marketing activity for FoodOutSaleDetailView and forwards share
 * counting to a ShareCountAction. requestGetTakeOutMarketingActivityDetails creates a fresh use
 * case, runs it and shows loading. The observer either delivers data.getResModel() and hides
 * loading, or hides loading and routes the error through ErrorUtil. destroy runs the base cleanup
 * first and then disposes the latest use case.
 */
package com.pelvatix.dingduoduo.module.market.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.market.GetTakeoutMarketingActivityDetailUseCase;
import com.pelvatix.data.model.market.ActivityDetailWrapModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.market.action.ShareCountAction;
import com.pelvatix.dingduoduo.module.market.view.FoodOutSaleDetailView;

/**
 * 外卖活动详情
 */
public class FoodOutSaleDetailPresenter extends BasePresenter<FoodOutSaleDetailView> {

    /**
     * Replaced by each detail request; destroy disposes the last one.
     */
    private GetTakeoutMarketingActivityDetailUseCase mGetTakeoutMarketingActivityDetailUseCase;

    public void requestGetTakeOutMarketingActivityDetails(long marketingActivityID) {
        mGetTakeoutMarketingActivityDetailUseCase = App.getDingduoduoService().create(GetTakeoutMarketingActivityDetailUseCase.class);
        GetTakeoutMarketingActivityDetailUseCase.Params params = new GetTakeoutMarketingActivityDetailUseCase.Params.Builder()
                .marketingActivityID(marketingActivityID)
                .build();
        mGetTakeoutMarketingActivityDetailUseCase.execute(new RequestGetTakeOutMarketingActivityDetailsObserver(), params);
        // mView is used without a null check here, so this must be called only while a view is
        // attached.
        mView.showLoading();
    }

    /**
     * Delegates to the ShareCountAction the screen added.
     */
    public void requestShareCount(int sharingUserID, long marketingActivityID) {
        ShareCountAction action = getActionByType(ShareCountAction.class);
        // When no action is found the count is skipped without any error.
        if (action != null) {
            action.requestIncreaseSharingCount(sharingUserID, marketingActivityID);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetTakeoutMarketingActivityDetailUseCase != null) {
            mGetTakeoutMarketingActivityDetailUseCase.dispose();
        }
    }

    private class RequestGetTakeOutMarketingActivityDetailsObserver extends DefaultObserver<ActivityDetailWrapModel> {

        @Override
        public void onNext(ActivityDetailWrapModel model) {
            if (mView != null) {
                // Only the inner res model reaches the view; the wrapper and data layers are
                // unwrapped here.
                mView.showGetTakeOutMarketingActivityDetails(model.getData().getResModel());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                // Loading is hidden before the error is handled, the same as on the success path.
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
