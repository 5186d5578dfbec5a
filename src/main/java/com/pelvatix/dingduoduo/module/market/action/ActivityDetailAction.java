/*
 * Loads the details of one marketing activity for ActivityDetailView.
 * requestGetMarketingActivityDetails shows the loading box and runs the use case, and the inner
 * observer hides the box and shows either the detail or the error. destroy disposes the use case
 * if a request was ever made.
 */
package com.pelvatix.dingduoduo.module.market.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.market.GetMarketingActivityDetailsUseCase;
import com.pelvatix.data.model.market.ActivityDetailWrapModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.market.view.ActivityDetailView;

/**
 * 请求营销活动详情（促销、福利活动共用）
 */
public class ActivityDetailAction extends Action<ActivityDetailView> {

    private GetMarketingActivityDetailsUseCase mGetMarketingActivityDetailsUseCase;

    /**
     * @param bookerTel the phone that already joined, so the server can tell whether it may join
     *                  again; "" when none is stored
     */
    public void requestGetMarketingActivityDetails(String bookerTel, long marketingActivityID) {
        mView.showLoading();
        mGetMarketingActivityDetailsUseCase = App.getDingduoduoService().create(GetMarketingActivityDetailsUseCase.class);
        // Mapping null to an empty string means the builder never receives a null phone.
        GetMarketingActivityDetailsUseCase.Params params = new GetMarketingActivityDetailsUseCase.Params.Builder()
                .bookerTel(bookerTel == null ? "" : bookerTel)
                .marketingActivityID(marketingActivityID)
                .build();
        mGetMarketingActivityDetailsUseCase.execute(new ActivityDetailObserver(), params);
    }

    @Override
    protected void destroy() {
        super.destroy();
        // The use case exists only after the first request, hence the null check.
        if (mGetMarketingActivityDetailsUseCase != null) {
            mGetMarketingActivityDetailsUseCase.dispose();
        }
    }

    /**
     * A non-static inner class, so it reads the action's mView when the reply arrives; if that is
     * null, both the result and the error are dropped.
     */
    private class ActivityDetailObserver extends DefaultObserver<ActivityDetailWrapModel> {

        @Override
        public void onNext(ActivityDetailWrapModel model) {
            if (mView != null) {
                mView.hideLoading();
                mView.showGetMarketingActivityDetails(model.getData().getResModel());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
