/*
 * Requests the sales ranking for a year and a staff member and hands the whole reply model to the
 * view without checking its data. The use case is kept in a field so destroy can dispose it after
 * the base teardown.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.GetSaleYearRankUseCase;
import com.pelvatix.data.model.manage.SaleYearRankModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.ManagerTargetView;

/**
 * Sales-target completion of a year, the monthly columns and the staff ranking.
 */
public class ManagerTargetPresenter extends BasePresenter<ManagerTargetView> {

    private GetSaleYearRankUseCase mGetSaleYearRankUseCase;

    public void requestSaleYearRank(int year, int userId) {
        mView.showLoading();
        // A new use case is created on every call, and the field keeps only the latest one.
        mGetSaleYearRankUseCase = App.getDingduoduoService().create(GetSaleYearRankUseCase.class);
        mGetSaleYearRankUseCase.execute(new ViewObserver<SaleYearRankModel>(() -> mView) {
            @Override
            void onResult(SaleYearRankModel model) {
                // The reply is passed on unfiltered, so missing data has to be handled by the
                // view.
                mView.onSaleYearRank(model);
            }
        }, new GetSaleYearRankUseCase.Params.Builder().year(year).userServiceID(userId).build());
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mGetSaleYearRankUseCase);
    }
}
