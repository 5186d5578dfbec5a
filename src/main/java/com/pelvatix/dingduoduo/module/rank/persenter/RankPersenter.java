/*
 * Requests sales and booker rankings through use cases created from the app service and hands the
 * results to the attached RankView. Each request builds its params, starts the use case with its
 * own observer, and then shows loading. The observer hides loading on both success and error, and
 * sends errors to ErrorUtil. The two use case fields keep only the latest request of each kind so
 * that destroy can dispose them.
 */
package com.pelvatix.dingduoduo.module.rank.persenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.rank.GetBookerRankUseCase;
import com.pelvatix.core.domain.interactor.usecase.rank.GetSalesRankUseCase;
import com.pelvatix.data.model.rank.BookerRankListModel;
import com.pelvatix.data.model.rank.SalesRankListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.rank.view.RankView;

public class RankPersenter extends BasePresenter<RankView> {

    private GetSalesRankUseCase mGetSalesRankUseCase;

    private GetBookerRankUseCase mGetBookerRankUseCase;

    public void requestSalesRank(int queryType, int rankType) {
        // A new use case is created on every call and replaces the field, so destroy disposes only
        // the most recent sales request.
        mGetSalesRankUseCase = App.getDingduoduoService().create(GetSalesRankUseCase.class);
        GetSalesRankUseCase.Params params = new GetSalesRankUseCase.Params.Builder()
                .queryType(queryType)
                .rankType(rankType)
                .build();
        // The rank type is stored in the observer so that onSalesRank can report which ranking a
        // response belongs to, even when several sales requests are in flight.
        mGetSalesRankUseCase.execute(new SalesRankObserver(rankType), params);
        // Loading is shown after execute is called; the observer hides it again in both onNext and
        // onError.
        mView.showLoading();
    }

    public void requestBookerRank(int queryType) {
        mGetBookerRankUseCase = App.getDingduoduoService().create(GetBookerRankUseCase.class);
        GetBookerRankUseCase.Params params = new GetBookerRankUseCase.Params.Builder()
                .queryType(queryType)
                .build();
        mGetBookerRankUseCase.execute(new BookerRankObserver(), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null checks cover destroy being called before any request of that kind was made.
        if (mGetSalesRankUseCase != null) {
            mGetSalesRankUseCase.dispose();
        }
        if (mGetBookerRankUseCase != null) {
            mGetBookerRankUseCase.dispose();
        }
    }

    private class SalesRankObserver extends DefaultObserver<SalesRankListModel> {

        private int mRankType;

        public SalesRankObserver(int rankType) {
            this.mRankType = rankType;
        }

        @Override
        public void onNext(SalesRankListModel model) {
            // If the view is null when the result arrives, the data is dropped and hideLoading is
            // not called.
            if (mView != null) {
                mView.onSalesRank(mRankType, model.getData().getResModels());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                // Error handling needs the view's context, so errors that arrive after the view is
                // gone are ignored.
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    private class BookerRankObserver extends DefaultObserver<BookerRankListModel> {

        @Override
        public void onNext(BookerRankListModel model) {
            if (mView != null) {
                mView.onBookerRank(model.getData().getResModels());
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
