/*
 * Supplies the view with two independent reports for one staff member: customer totals split by
 * value type, and each month's new customers in a chosen year. The totals request raises the
 * loading indicator and the yearly request does not. Both observers hide it, though, so whichever
 * finishes first clears it. Each request replaces its use case field, and destroy disposes the
 * ones that exist.
 */
package com.pelvatix.dingduoduo.module.mine.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyCustomerIncreaseReportUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyCustomerReportUseCase;
import com.pelvatix.data.model.mine.MyCustomerIncreaseReportModel;
import com.pelvatix.data.model.mine.MyCustomerReportModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.mine.view.MyCustomersView;

/**
 * 我的顾客
 */
public class MyCustomersPresenter extends BasePresenter<MyCustomersView> {

    /**
     * Null until requestMyCustomerReport runs; then it holds the use case from the latest call.
     */
    private GetMyCustomerReportUseCase mGetMyCustomerReportUseCase;

    private GetMyCustomerIncreaseReportUseCase mGetMyCustomerIncreaseReportUseCase;

    /**
     * 我的顾客总数和按价值类型的人数
     */
    public void requestMyCustomerReport(int shopUserID) {
        mGetMyCustomerReportUseCase = App.getDingduoduoService().create(GetMyCustomerReportUseCase.class);
        GetMyCustomerReportUseCase.Params params = new GetMyCustomerReportUseCase.Params.Builder()
                .shopUserID(shopUserID)
                .build();
        mGetMyCustomerReportUseCase.execute(new RequestMyCustomerReportObserver(), params);
        // Raised only here; the yearly request relies on this indicator or on none.
        mView.showLoading();
    }

    /**
     * 一年中每月新增的顾客
     */
    public void requestMyCustomerIncreaseReport(int shopUserID, int statYear) {
        // statYear picks the year. This request shows no indicator, so re-running it for another
        // year does not itself cover the screen.
        mGetMyCustomerIncreaseReportUseCase = App.getDingduoduoService().create(GetMyCustomerIncreaseReportUseCase.class);
        GetMyCustomerIncreaseReportUseCase.Params params = new GetMyCustomerIncreaseReportUseCase.Params.Builder()
                .shopUserID(shopUserID)
                .statYear(statYear)
                .build();
        mGetMyCustomerIncreaseReportUseCase.execute(new RequestMyCustomerIncreaseReportObserver(), params);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetMyCustomerReportUseCase != null) {
            mGetMyCustomerReportUseCase.dispose();
        }
        if (mGetMyCustomerIncreaseReportUseCase != null) {
            mGetMyCustomerIncreaseReportUseCase.dispose();
        }
    }

    private class RequestMyCustomerReportObserver extends DefaultObserver<MyCustomerReportModel> {

        @Override
        public void onNext(MyCustomerReportModel model) {
            if (mView != null) {
                // Only the booker statistics bean is passed on to the view.
                mView.onMyCustomerReport(model.getData().getUserBookerStatBean());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                // A failed totals request is reported through ErrorUtil, and the view gets no
                // totals callback.
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    private class RequestMyCustomerIncreaseReportObserver extends DefaultObserver<MyCustomerIncreaseReportModel> {

        @Override
        public void onNext(MyCustomerIncreaseReportModel model) {
            if (mView != null) {
                // The monthly entries are forwarded as returned; the presenter neither sorts them
                // nor fills in gaps.
                mView.onMyCustomerIncreaseReport(model.getData().getResModels());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                // A failure of the yearly report is reported the same way as the totals report,
                // and hides the shared indicator too.
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
