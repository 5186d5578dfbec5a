/*
 * Loads a banquet report's orders for the detail view in pages of 20. Each request builds its
 * query from the date range and filters and runs it on a use case that is replaced only when page
 * 1 is asked for, so later pages share that use case. The inner observer hands rows and page info
 * to the view and ends its loading state, or hides loading and routes the error to ErrorUtil.
 * destroy() disposes the current use case along with the presenter.
 */
package com.pelvatix.dingduoduo.module.rank.persenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.place.GetBanquetOrderListUseCase;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.rank.view.BanquetReportDetailView;

/**
 * 宴会报表明细
 */
public class BanquetReportDetailPersenter extends BasePresenter<BanquetReportDetailView> {

    /**
     * Created on page 1 only, so a first request for any later page finds it null; page 1 must
     * come first.
     */
    private GetBanquetOrderListUseCase mGetBanquetOrderListUseCase;

    /**
     * 分页请求某宴会类型的订单，statusFlag 6 全部、7 已订、8 已撤单
     */
    public void requetBanquetList(int pageNo, String startDate, String endDate, int statusFlag, int queryDateFlag, String banquetType) {
        // Page 1 starts a new list: the old list's use case is disposed with every reply still
        // pending on it, and the later pages of the new list run on the new one.
        if (pageNo == 1) {
            if (mGetBanquetOrderListUseCase != null) {
                mGetBanquetOrderListUseCase.dispose();
            }
            mGetBanquetOrderListUseCase = App.getDingduoduoService().create(GetBanquetOrderListUseCase.class);
        }
        // startDate and endDate must be digit strings: Integer.parseInt throws
        // NumberFormatException otherwise, before any request is sent.
        GetBanquetOrderListUseCase.Params params = new GetBanquetOrderListUseCase.Params.Builder()
                .pageNo(pageNo)
                .pageSize(20)
                .startDate(Integer.parseInt(startDate))
                .endDate(Integer.parseInt(endDate))
                .statusFlag(statusFlag)
                .queryDateFlag(queryDateFlag)
                .banquetType(banquetType)
                .build();
        mGetBanquetOrderListUseCase.execute(new RequetBanquetListObserver(), params);
        // Loading is shown once the request has started and is hidden by either answer of the
        // observer.
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetBanquetOrderListUseCase != null) {
            mGetBanquetOrderListUseCase.dispose();
        }
    }

    /**
     * A new observer is made per request; both callbacks check mView, which may already be gone
     * when an answer arrives.
     */
    private class RequetBanquetListObserver extends DefaultObserver<BanquetOrderListResModel> {

        @Override
        public void onNext(BanquetOrderListResModel model) {
            if (mView != null) {
                mView.onBanquetList(model.getData().getResModels(), model.getData().getPageInfo());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                // Errors are turned into user feedback by ErrorUtil, using the view's context.
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
