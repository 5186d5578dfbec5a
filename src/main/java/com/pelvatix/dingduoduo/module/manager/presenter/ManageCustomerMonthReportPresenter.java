/*
 * Loads the customer-control month report and the staff list used to pick whose report to show,
 * and passes each to the view. Both requests create a fresh use case, keep it in a field and run
 * it with a ViewObserver bound to mView. destroy disposes both after the base teardown. The report
 * request shows loading first and skips the view when the reply lacks data, while the staff
 * request always delivers a list.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.GetManagerCustomerMonthReportUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreUserServiceListUseCase;
import com.pelvatix.data.model.manage.ManageCustomerMonthReportModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.ManageCustomerMonthReportView;

import java.util.ArrayList;

/**
 * The customer-control month report: customers, repurchase, meal checks, patrols, return visits
 * and tracks of a month, for the whole shop (user 0) or one staff member.
 */
public class ManageCustomerMonthReportPresenter extends BasePresenter<ManageCustomerMonthReportView> {

    /**
     * Each field holds the latest instance of its use case and exists only so destroy can dispose
     * it.
     */
    private GetManagerCustomerMonthReportUseCase mGetManagerCustomerMonthReportUseCase;
    private GetStoreUserServiceListUseCase mGetStoreUserServiceListUseCase;

    /**
     * userId goes into the request as shopUserID; year and month are passed through unchanged.
     */
    public void requestManageCustomerMonthReport(int userId, int year, int month) {
        mView.showLoading();
        mGetManagerCustomerMonthReportUseCase = App.getDingduoduoService().create(GetManagerCustomerMonthReportUseCase.class);
        mGetManagerCustomerMonthReportUseCase.execute(new ViewObserver<ManageCustomerMonthReportModel>(() -> mView) {
            @Override
            void onResult(ManageCustomerMonthReportModel model) {
                // When the reply has no data or no result model, the view callback is simply not
                // called.
                if (model.getData() != null && model.getData().getResModel() != null) {
                    mView.onManageCustomerMonthReport(model.getData().getResModel());
                }
            }
        }, new GetManagerCustomerMonthReportUseCase.Params.Builder().shopUserID(userId).year(year).month(month).build());
    }

    public void requestStoreUserServiceList() {
        mGetStoreUserServiceListUseCase = App.getDingduoduoService().create(GetStoreUserServiceListUseCase.class);
        mGetStoreUserServiceListUseCase.execute(new ViewObserver<StoreUserServiceListModel>(() -> mView) {
            @Override
            void onResult(StoreUserServiceListModel model) {
                // Missing data or a missing list becomes a new empty list, so the view always gets
                // a non-null staff list. No loading state is shown for this request.
                mView.onStoreUserServiceList(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetStoreUserServiceListUseCase.Params.Builder().build());
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mGetManagerCustomerMonthReportUseCase, mGetStoreUserServiceListUseCase);
    }
}
