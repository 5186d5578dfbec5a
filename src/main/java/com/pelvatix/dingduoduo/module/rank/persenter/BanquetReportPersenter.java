/*
 * Requests banquet order totals per banquet type over a date range and passes the rows to the
 * view. Each request builds a new use case, shows loading and leaves hiding it to the observer.
 * destroy disposes the last use case.
 */
package com.pelvatix.dingduoduo.module.rank.persenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.rank.GetBanquetReportListUseCase;
import com.pelvatix.data.model.rank.BanquetReportListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.rank.view.BanquetReportView;

/**
 * 宴会报表
 */
public class BanquetReportPersenter extends BasePresenter<BanquetReportView> {

    private GetBanquetReportListUseCase mGetBanquetReportListUseCase;

    /**
     * 按宴会类型统计日期范围内的宴会订单，queryDateFlag 0 按宴会日期、1 按下单日期
     */
    public void requestBanquetReportList(int queryDateFlag, String startDate, String endDate) {
        // A fresh use case per call, so only the latest request can be disposed by destroy.
        mGetBanquetReportListUseCase = App.getDingduoduoService().create(GetBanquetReportListUseCase.class);
        // The dates must be digit strings. Integer.parseInt throws NumberFormatException on null,
        // empty or non-numeric text before anything is sent or loading is shown.
        GetBanquetReportListUseCase.Params params = new GetBanquetReportListUseCase.Params.Builder()
                .queryDateFlag(queryDateFlag)
                .startDate(Integer.parseInt(startDate))
                .endDate(Integer.parseInt(endDate))
                .build();
        // showLoading follows execute, and hideLoading is called on both observer paths.
        mGetBanquetReportListUseCase.execute(new RequestBanquetReportListObserver(), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetBanquetReportListUseCase != null) {
            mGetBanquetReportListUseCase.dispose();
        }
    }

    private class RequestBanquetReportListObserver extends DefaultObserver<BanquetReportListModel> {

        @Override
        public void onNext(BanquetReportListModel model) {
            if (mView != null) {
                // Only the row list from the response reaches the view, followed by hideLoading.
                mView.onBanquetReportList(model.getData().getResModels());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                // Loading is hidden before the error is passed to ErrorUtil with the view's
                // context.
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
