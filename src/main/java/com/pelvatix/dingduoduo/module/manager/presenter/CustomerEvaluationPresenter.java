/*
 * Loads one customer's complaint list or evaluation list by phone and passes the matching list to
 * the view. Each request builds a new use case and keeps it in the field for its type, so a
 * complaint request and an evaluation request can run at the same time. destroy disposes whatever
 * the two fields last held.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.GetCustomerEvaluationListUseCase;
import com.pelvatix.data.model.manage.CustomerEvaluationListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.CustomerEvaluationView;

/**
 * A customer's complaints (type "0") and evaluations (type "1"), by phone.
 */
public class CustomerEvaluationPresenter extends BasePresenter<CustomerEvaluationView> {

    private GetCustomerEvaluationListUseCase mGetComplaintListUseCase;
    private GetCustomerEvaluationListUseCase mGetEvaluationListUseCase;

    public void requestCustomerEvaluationList(String phone, String type) {
        mView.showLoading();
        GetCustomerEvaluationListUseCase useCase = App.getDingduoduoService().create(GetCustomerEvaluationListUseCase.class);
        // Any type other than "0" counts as an evaluation request. The field chosen here and the
        // callback below both use this same test, so they always agree.
        if ("0".equals(type)) {
            mGetComplaintListUseCase = useCase;
        } else {
            mGetEvaluationListUseCase = useCase;
        }
        useCase.execute(new ViewObserver<CustomerEvaluationListModel>(() -> mView) {
            @Override
            void onResult(CustomerEvaluationListModel model) {
                // A response without a data block reaches the view as a null list, not an empty
                // one, so the view's two list callbacks must accept null.
                CustomerEvaluationListModel.Data data = model.getData();
                if ("0".equals(type)) {
                    mView.onCustomerComplaintList(data != null ? data.getComplaintList() : null);
                } else {
                    mView.onCustomerEvaluationList(data != null ? data.getEvaluationList() : null);
                }
            }
        }, new GetCustomerEvaluationListUseCase.Params.Builder().phone(phone != null ? phone : "").type(type).build());
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mGetComplaintListUseCase, mGetEvaluationListUseCase);
    }
}
