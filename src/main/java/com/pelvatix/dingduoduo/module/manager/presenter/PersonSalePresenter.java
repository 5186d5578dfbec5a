/*
 * Loads one staff member's daily sales summary for a given year and month and passes the model to
 * PersonSaleView. ViewObserver hides the loading box and reports failures, and destroy disposes
 * the use case.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.GetSaleDaySummaryUseCase;
import com.pelvatix.data.model.manage.SaleDaySummaryModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.PersonSaleView;

/**
 * One person's daily sales of a month against the targets.
 */
public class PersonSalePresenter extends BasePresenter<PersonSaleView> {

    private GetSaleDaySummaryUseCase mGetSaleDaySummaryUseCase;

    public void requestSaleDaySummary(int year, int month, int userId) {
        mView.showLoading();
        // A fresh use case is created on every request, so the field holds only the latest one,
        // and that is the one destroy disposes.
        mGetSaleDaySummaryUseCase = App.getDingduoduoService().create(GetSaleDaySummaryUseCase.class);
        mGetSaleDaySummaryUseCase.execute(new ViewObserver<SaleDaySummaryModel>(() -> mView) {
            @Override
            void onResult(SaleDaySummaryModel model) {
                mView.onSaleDaySummary(model);
            }
        }, new GetSaleDaySummaryUseCase.Params.Builder().year(year).month(month).userServiceID(userId).build());
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mGetSaleDaySummaryUseCase);
    }
}
