/*
 * Fetches one page of marketing activities filtered by keyword, activity type, status, share flag
 * and date range, and hands the result to the attached MarketActivityListView.
 * requestMarketActivityList shows loading and builds the use case on its first call, then reuses
 * it for every later page. Each call runs it with a freshly built Params. The inner observer hides
 * loading and then either delivers the model or passes the error to ErrorUtil. destroy disposes
 * that one shared use case.
 */
package com.pelvatix.dingduoduo.module.market.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.market.GetMarketActivityListUseCase;
import com.pelvatix.data.model.market.MarketActivityListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.market.view.MarketActivityListView;

/**
 * Looks up the marketing activities, e.g. the ones a table takes part in, for sharing.
 */
public class MarketActivityListAction extends Action<MarketActivityListView> {

    /**
     * Built on the first request and kept for later ones, so every page request goes through the
     * same instance that destroy disposes.
     */
    private GetMarketActivityListUseCase mGetMarketActivityListUseCase;

    public void requestMarketActivityList(String key, int activityType, int status, int isShare, String startDate,
                                          String endDate, int dateType, int pageNo, int pageSize) {
        // With no view there is nowhere to show loading or deliver a result, so nothing is sent at
        // all.
        if (mView == null) return;
        mView.showLoading();
        if (mGetMarketActivityListUseCase == null) {
            mGetMarketActivityListUseCase = App.getDingduoduoService().create(GetMarketActivityListUseCase.class);
        }
        GetMarketActivityListUseCase.Params params = new GetMarketActivityListUseCase.Params.Builder()
                .key(key)
                .activityType(activityType)
                .status(status)
                .isShare(isShare)
                .startDate(startDate)
                .endDate(endDate)
                .dateType(dateType)
                .pageNo(pageNo)
                .pageSize(pageSize)
                .build();
        mGetMarketActivityListUseCase.execute(new MarketActivityListObserver(), params);
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (mGetMarketActivityListUseCase != null) {
            mGetMarketActivityListUseCase.dispose();
        }
    }

    private final class MarketActivityListObserver extends DefaultObserver<MarketActivityListModel> {

        @Override
        public void onNext(MarketActivityListModel model) {
            super.onNext(model);
            // The view may have been detached while the request ran; the result is then dropped
            // and loading is not hidden.
            if (mView == null) return;
            mView.hideLoading();
            mView.onMarketActivityList(model);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            // ErrorUtil needs the view's context, which is why the null check above has to come
            // first.
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
