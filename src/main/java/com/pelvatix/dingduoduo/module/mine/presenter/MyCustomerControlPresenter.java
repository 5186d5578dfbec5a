/*
 * Requests one staff member's customer-control report for a single day and gives the view the
 * single result record. The indicator shown when the request is sent is hidden by either callback.
 * destroy disposes the use case if one was created.
 */
package com.pelvatix.dingduoduo.module.mine.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.GetCustomerControlDayReportUseCase;
import com.pelvatix.data.model.manage.CustomerControlDayReportModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.mine.view.MyCustomerControlView;

/**
 * 我的客户管控
 */
public class MyCustomerControlPresenter extends BasePresenter<MyCustomerControlView> {

    private GetCustomerControlDayReportUseCase mGetCustomerControlDayReportUseCase;

    /**
     * 某日的巡台、回访、跟踪进度
     */
    public void requestCustomerControlDayReport(int shopUserID, int date) {
        mGetCustomerControlDayReportUseCase = App.getDingduoduoService().create(GetCustomerControlDayReportUseCase.class);
        // shopUserID picks whose report is fetched. The date is passed on as the int it was given;
        // the presenter does no conversion.
        GetCustomerControlDayReportUseCase.Params params = new GetCustomerControlDayReportUseCase.Params.Builder()
                .shopUserID(shopUserID)
                .date(date)
                .build();
        mGetCustomerControlDayReportUseCase.execute(new RequestCustomerControlDayReportObserver(), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetCustomerControlDayReportUseCase != null) {
            mGetCustomerControlDayReportUseCase.dispose();
        }
    }

    private class RequestCustomerControlDayReportObserver extends DefaultObserver<CustomerControlDayReportModel> {

        @Override
        public void onNext(CustomerControlDayReportModel model) {
            if (mView != null) {
                // Only the inner result record is forwarded, not the envelope around it.
                mView.onCustomerControlDayReport(model.getData().getResModel());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                // Failures go to ErrorUtil with the view's context, and the view gets no report
                // callback.
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
