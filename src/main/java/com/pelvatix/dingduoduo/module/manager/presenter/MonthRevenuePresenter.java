/*
 * Requests a month's revenue figures for a year, month and staff member and hands the whole reply
 * to the view. The use case is kept in a field so destroy can dispose it after the base teardown.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.GetMonthRevenueUseCase;
import com.pelvatix.data.model.manage.MonthRevenueModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.MonthRevenueView;

/**
 * A month's revenue and its other figures against target, with the staff ranking.
 */
public class MonthRevenuePresenter extends BasePresenter<MonthRevenueView> {

    private GetMonthRevenueUseCase mGetMonthRevenueUseCase;

    public void requestMonthRevenue(int year, int month, int userId) {
        mView.showLoading();
        mGetMonthRevenueUseCase = App.getDingduoduoService().create(GetMonthRevenueUseCase.class);
        // userId is sent as userServiceID; year and month pass through unchanged.
        mGetMonthRevenueUseCase.execute(new ViewObserver<MonthRevenueModel>(() -> mView) {
            @Override
            void onResult(MonthRevenueModel model) {
                // The reply is passed on without a data check, so a missing payload reaches the
                // view as is.
                mView.onMonthRevenue(model);
            }
        }, new GetMonthRevenueUseCase.Params.Builder().year(year).month(month).userServiceID(userId).build());
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mGetMonthRevenueUseCase);
    }
}
