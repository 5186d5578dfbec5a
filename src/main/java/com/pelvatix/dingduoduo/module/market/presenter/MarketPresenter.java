/*
 * Feeds the home marketing tab: first the list of marketing areas, then the paged activities of
 * one area. Each request builds its use case from the app service, executes it with a private
 * observer and shows the loading indicator. The observer passes the response data to the view and
 * hides the indicator, or hides it and routes the error to ErrorUtil. Paging state lives with the
 * caller, which passes pageNo and gets the server's page info back with each page. destroy
 * disposes the latest use case of each kind.
 */
package com.pelvatix.dingduoduo.module.market.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.market.ListMarketingActivityAreaUseCase;
import com.pelvatix.core.domain.interactor.usecase.market.ListMarketingActivityForMarketingUseCase;
import com.pelvatix.data.model.market.ActivityAreaWrapModel;
import com.pelvatix.data.model.market.MarketActivityWrapModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.market.view.MarketView;

/**
 * 首页营销标签
 */
public class MarketPresenter extends BasePresenter<MarketView> {

    /**
     * Latest area use case; stays null if requestActivityAreas was never called.
     */
    private ListMarketingActivityAreaUseCase mListMarketingActivityAreaUseCase;

    private ListMarketingActivityForMarketingUseCase mListMarketingActivityForMarketingUseCase;

    /**
     * 营销活动区域
     */
    public void requestActivityAreas() {
        // The field is replaced on each call, so only the newest use case is reachable from
        // destroy.
        mListMarketingActivityAreaUseCase = App.getDingduoduoService().create(ListMarketingActivityAreaUseCase.class);
        // No filters are set; the builder is used with its defaults only.
        ListMarketingActivityAreaUseCase.Params params = new ListMarketingActivityAreaUseCase.Params.Builder()
                .build();
        mListMarketingActivityAreaUseCase.execute(new RequestActivityAreasObserver(), params);
        mView.showLoading();
    }

    /**
     * 某区域的活动，每页 20 条
     */
    public void requestActivities(long marketingAreaID, int pageNo) {
        // pageNo is passed through as given, and the page size is fixed at 20, so pageNo 3 asks
        // for the third block of 20 activities.
        mListMarketingActivityForMarketingUseCase = App.getDingduoduoService().create(ListMarketingActivityForMarketingUseCase.class);
        ListMarketingActivityForMarketingUseCase.Params params = new ListMarketingActivityForMarketingUseCase.Params.Builder()
                .marketingAreaID(marketingAreaID)
                .pageNo(pageNo)
                .pageSize(20)
                .build();
        // The observer forwards each page together with its PageInfo, so the view can tell whether
        // more pages remain.
        mListMarketingActivityForMarketingUseCase.execute(new RequestActivitiesObserver(), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mListMarketingActivityAreaUseCase != null) {
            mListMarketingActivityAreaUseCase.dispose();
        }
        if (mListMarketingActivityForMarketingUseCase != null) {
            mListMarketingActivityForMarketingUseCase.dispose();
        }
    }

    private class RequestActivityAreasObserver extends DefaultObserver<ActivityAreaWrapModel> {

        @Override
        public void onNext(ActivityAreaWrapModel model) {
            // A null view means no screen is attached, and the result is dropped.
            if (mView != null) {
                mView.showActivityAreas(model.getData().getResModels());
                mView.hideLoading();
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

    private class RequestActivitiesObserver extends DefaultObserver<MarketActivityWrapModel> {

        @Override
        public void onNext(MarketActivityWrapModel model) {
            if (mView != null) {
                // The page's activities and the page info both come from the same data object of
                // the response.
                mView.showActivities(model.getData().getResModels(), model.getData().getPageInfo());
                mView.hideLoading();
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
