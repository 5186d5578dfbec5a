/*
 * Fetches three banquet breakdowns over the same date filter: by source, by table count and by
 * order. Each breakdown has its own use case and observer. The three requests are independent of
 * each other and can be started in any order. Each request shows loading when started, and its own
 * observer hides it on result or error. Every call replaces that kind's held use case, and destroy
 * disposes the last one of each kind. Observers deliver nothing once mView is null.
 */
package com.pelvatix.dingduoduo.module.rank.persenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.rank.GetOrderAnalysisUseCase;
import com.pelvatix.core.domain.interactor.usecase.rank.GetSourceAnalysisUseCase;
import com.pelvatix.core.domain.interactor.usecase.rank.GetTableAnalysisUseCase;
import com.pelvatix.data.model.rank.OrderAnalysisModel;
import com.pelvatix.data.model.rank.SourceAnalysisModel;
import com.pelvatix.data.model.rank.TableAnalysisModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.rank.view.BanquetDataAnalysisView;

/**
 * 宴会数据分析：来源、桌数、订单
 */
public class BanquetDataAnalysisPersenter extends BasePresenter<BanquetDataAnalysisView> {

    /**
     * One field per breakdown, so a new source request replaces only the source use case and
     * leaves the other two untouched.
     */
    private GetSourceAnalysisUseCase mGetSourceAnalysisUseCase;

    private GetTableAnalysisUseCase mGetTableAnalysisUseCase;

    private GetOrderAnalysisUseCase mGetOrderAnalysisUseCase;

    /**
     * startDate, endDate and dateFlag go into the params unchanged. The dates stay strings here,
     * while the report presenters parse theirs to int before building params.
     */
    public void requestSouceAnalysis(String startDate, String endDate, int dateFlag) {
        mGetSourceAnalysisUseCase = App.getDingduoduoService().create(GetSourceAnalysisUseCase.class);
        GetSourceAnalysisUseCase.Params params = new GetSourceAnalysisUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .dateFlag(dateFlag)
                .build();
        // The result reaches the view through onSouceAnalysis, and both observer paths end the
        // loading state.
        mGetSourceAnalysisUseCase.execute(new RequestSouceAnalysisObserver(), params);
        mView.showLoading();
    }

    /**
     * Takes the same date filter as the source request. Its rows go to onTableAnalysis.
     */
    public void requestTableAnalysis(String startDate, String endDate, int dateFlag) {
        mGetTableAnalysisUseCase = App.getDingduoduoService().create(GetTableAnalysisUseCase.class);
        GetTableAnalysisUseCase.Params params = new GetTableAnalysisUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .dateFlag(dateFlag)
                .build();
        mGetTableAnalysisUseCase.execute(new RequestTableAnalysisObserver(), params);
        mView.showLoading();
    }

    /**
     * Takes the same date filter again. Its rows go to onOrderAnalysis.
     */
    public void requestOrderAnalysis(String startDate, String endDate, int dateFlag) {
        mGetOrderAnalysisUseCase = App.getDingduoduoService().create(GetOrderAnalysisUseCase.class);
        GetOrderAnalysisUseCase.Params params = new GetOrderAnalysisUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .dateFlag(dateFlag)
                .build();
        mGetOrderAnalysisUseCase.execute(new RequestOrderAnalysisObserver(), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Each dispose is guarded because any of the three requests may never have been made.
        if (mGetSourceAnalysisUseCase != null) {
            mGetSourceAnalysisUseCase.dispose();
        }
        if (mGetTableAnalysisUseCase != null) {
            mGetTableAnalysisUseCase.dispose();
        }
        if (mGetOrderAnalysisUseCase != null) {
            mGetOrderAnalysisUseCase.dispose();
        }
    }

    private class RequestSouceAnalysisObserver extends DefaultObserver<SourceAnalysisModel> {

        @Override
        public void onNext(SourceAnalysisModel model) {
            // The view receives only the row list from the response, and loading is hidden after
            // the rows are handed over.
            if (mView != null) {
                mView.onSouceAnalysis(model.getData().getResModels());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            // On failure, loading is hidden first and then ErrorUtil handles the error with the
            // view's context. The same order is used in all three observers.
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    private class RequestTableAnalysisObserver extends DefaultObserver<TableAnalysisModel> {

        @Override
        public void onNext(TableAnalysisModel model) {
            // Table-range rows go to the view before loading is hidden.
            if (mView != null) {
                mView.onTableAnalysis(model.getData().getResModels());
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

    private class RequestOrderAnalysisObserver extends DefaultObserver<OrderAnalysisModel> {

        @Override
        public void onNext(OrderAnalysisModel model) {
            // Order rows go to the view before loading is hidden.
            if (mView != null) {
                mView.onOrderAnalysis(model.getData().getResModels());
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
