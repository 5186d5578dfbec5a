/*
 * Runs the agreement-unit search for CompanySearchView. Each call to requestListAgreementUnit
 * disposes the previous search's use case, builds a new one with the typed unit name, and lets an
 * inner observer hide the loading indicator and pass the result list or the error back to the
 * view. The single use-case field is shared by the request method and destroy, which disposes
 * whichever search is current.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.ListAgreementUnitUseCase;
import com.pelvatix.data.model.order.CompanyWrapModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.CompanySearchView;

import java.util.ArrayList;

/**
 * 协议单位搜索
 */
public class CompanySearchPresenter extends BasePresenter<CompanySearchView> {

    private ListAgreementUnitUseCase mListAgreementUnitUseCase;

    public void requestListAgreementUnit(String unitName) {
        // Disposing first means at most one search use case is held at a time; the field is then
        // replaced by the new one.
        if (mListAgreementUnitUseCase != null) {
            mListAgreementUnitUseCase.dispose();
        }
        mListAgreementUnitUseCase = App.getDingduoduoService().create(ListAgreementUnitUseCase.class);
        ListAgreementUnitUseCase.Params params = new ListAgreementUnitUseCase.Params.Builder()
                .unitName(unitName)
                .build();
        mListAgreementUnitUseCase.execute(new ListAgreementUnitObserver(), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mListAgreementUnitUseCase != null) {
            mListAgreementUnitUseCase.dispose();
        }
    }

    private final class ListAgreementUnitObserver extends DefaultObserver<CompanyWrapModel> {
        @Override
        public void onNext(CompanyWrapModel model) {
            // mView is null once the view has detached, and the response is then dropped; onError
            // does the same.
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // A missing data object or a missing list becomes an empty list, so the view always
            // receives a non-null list.
            mView.showListAgreementUnit(model.getData() == null || model.getData().getResModels() == null
                    ? new ArrayList<>() : model.getData().getResModels());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
