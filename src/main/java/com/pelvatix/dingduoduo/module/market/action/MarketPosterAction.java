/*
 * Asks the server for the share poster configuration of one activity in one area and reports it to
 * MarketPosterView. Each request creates a new use case instance before executing it, and destroy
 * disposes the most recent one. Both outcomes end in showQueryMarketingSharePoster, so the view
 * decides everything in a single callback: success passes model.getData() and failure passes null.
 */
package com.pelvatix.dingduoduo.module.market.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.market.QueryMarketingSharePosterUseCase;
import com.pelvatix.data.model.market.MarketSharePosterWrapModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.module.market.view.MarketPosterView;

/**
 * 请求活动的分享海报配置；有配置时分享弹窗才提供“生成预览图”
 */
public class MarketPosterAction extends Action<MarketPosterView> {

    /**
     * Holds the use case of the most recent request, which is the one destroy disposes.
     */
    private QueryMarketingSharePosterUseCase mQueryMarketingSharePosterUseCase;

    public void requestQueryMarketingSharePoster(String marketingActivityID, String marketingAreaID) {
        mQueryMarketingSharePosterUseCase = App.getDingduoduoService().create(QueryMarketingSharePosterUseCase.class);
        QueryMarketingSharePosterUseCase.Params params = new QueryMarketingSharePosterUseCase.Params.Builder()
                .marketingActivityID(marketingActivityID)
                .marketingAreaID(marketingAreaID)
                .build();
        mQueryMarketingSharePosterUseCase.execute(new MarketPosterObserver(), params);
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (mQueryMarketingSharePosterUseCase != null) {
            mQueryMarketingSharePosterUseCase.dispose();
        }
    }

    private class MarketPosterObserver extends DefaultObserver<MarketSharePosterWrapModel> {

        @Override
        public void onNext(MarketSharePosterWrapModel model) {
            if (mView != null) {
                // The view gets the unwrapped data, not the wrapper, which keeps the argument type
                // the same as the null sent from onError.
                mView.showQueryMarketingSharePoster(model.getData());
            }
        }

        /**
         * Without a poster configuration the preview entry is simply not offered.
         */
        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.showQueryMarketingSharePoster(null);
            }
        }
    }
}
