/*
 * Fetches the pre-ordered dish totals for a date span and a meal-time type and hands the model to
 * BookMenuItemSumView. requestReserveMenuSummary shows loading, builds the params, and runs the
 * use case. onNext and onError both hide loading, then pass on the model or let ErrorUtil report
 * the error, skipping everything if the view has detached. destroy disposes the use case of the
 * latest request.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetReserveMenuSummaryUseCase;
import com.pelvatix.data.model.order.ReserveMenuSummaryModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.BookMenuItemSumView;

/**
 * Loads the totals of the pre-ordered dishes for a date span and a meal type.
 */
public class BookMenuItemSumPresenter extends BasePresenter<BookMenuItemSumView> {

    private GetReserveMenuSummaryUseCase mGetReserveMenuSummaryUseCase;

    /**
     * The dates are passed as given, with their format set by the caller; each call replaces the
     * stored use case with a new instance.
     */
    public void requestReserveMenuSummary(String startDate, String endDate, int mealTimeTypeID) {
        mView.showLoading();
        mGetReserveMenuSummaryUseCase = App.getDingduoduoService().create(GetReserveMenuSummaryUseCase.class);
        GetReserveMenuSummaryUseCase.Params params = new GetReserveMenuSummaryUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .mealTimeTypeID(mealTimeTypeID)
                .build();
        mGetReserveMenuSummaryUseCase.execute(new DefaultObserver<ReserveMenuSummaryModel>() {
            @Override
            public void onNext(ReserveMenuSummaryModel model) {
                // The super call runs first so that DefaultObserver's base handling still happens.
                super.onNext(model);
                if (mView == null) return;
                mView.hideLoading();
                // The server's model goes to the view unchanged.
                mView.onReserveMenuSummary(model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView == null) return;
                mView.hideLoading();
                // ErrorUtil turns the Throwable into what the user sees, using the view's context.
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }, params);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null when no request was ever made.
        if (mGetReserveMenuSummaryUseCase != null) {
            mGetReserveMenuSummaryUseCase.dispose();
        }
    }
}
