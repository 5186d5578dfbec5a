/*
 * Loads the paged review worklists for the banquet home screen. Two use cases back it: one for the
 * deposit-free list and one for StatFeastPredictUseCase. Each is created on first use and reused
 * after that. Both take the same filter and paging parameters, and both report through
 * WorkListObserver into the same view method. destroy disposes both.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.StatFeastPermitPayDepositUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.StatFeastPredictUseCase;
import com.pelvatix.data.model.place.BanquetHomeOrderListResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetHomeOrderListView;

/**
 * Review worklists. type picks the list: 2 deposit-free approvals (permit pay deposit), 4
 * resource check, 1 sale check, 6 business-cancel check.
 */
public class BanquetHomeOrderListPresenter extends BasePresenter<BanquetHomeOrderListView> {

    private StatFeastPermitPayDepositUseCase mStatFeastPermitPayDepositUseCase;
    private StatFeastPredictUseCase mStatFeastPredictUseCase;

    public void requestStatFeastPermitPayDeposit(int statusFlag, String startDate, String endDate, String userServiceIds,
                                                 int followFlag, int dateFlag, String key, int type, int pageSize, int pageNo) {
        if (mView == null) return;
        mView.showLoading();
        // The use case is created lazily once. Later calls, for example for the next page, reuse
        // it with a fresh observer.
        if (mStatFeastPermitPayDepositUseCase == null) {
            mStatFeastPermitPayDepositUseCase = App.getDingduoduoService().create(StatFeastPermitPayDepositUseCase.class);
        }
        // All filters are passed through unchanged. type selects which worklist the server
        // returns, and pageNo with pageSize chooses the page.
        StatFeastPermitPayDepositUseCase.Params params = new StatFeastPermitPayDepositUseCase.Params.Builder()
                .statusFlag(statusFlag).startDate(startDate).endDate(endDate).userServiceIds(userServiceIds)
                .followFlag(followFlag).dateFlag(dateFlag).key(key).type(type).pageSize(pageSize).pageNo(pageNo)
                .build();
        mStatFeastPermitPayDepositUseCase.execute(new WorkListObserver(), params);
    }

    /**
     * This has the same parameters and flow as requestStatFeastPermitPayDeposit but is sent to
     * StatFeastPredictUseCase instead.
     */
    public void requestStatFeastPredictUseCase(int statusFlag, String startDate, String endDate, String userServiceIds,
                                               int followFlag, int dateFlag, String key, int type, int pageSize, int pageNo) {
        if (mView == null) return;
        mView.showLoading();
        if (mStatFeastPredictUseCase == null) {
            mStatFeastPredictUseCase = App.getDingduoduoService().create(StatFeastPredictUseCase.class);
        }
        StatFeastPredictUseCase.Params params = new StatFeastPredictUseCase.Params.Builder()
                .statusFlag(statusFlag).startDate(startDate).endDate(endDate).userServiceIds(userServiceIds)
                .followFlag(followFlag).dateFlag(dateFlag).key(key).type(type).pageSize(pageSize).pageNo(pageNo)
                .build();
        mStatFeastPredictUseCase.execute(new WorkListObserver(), params);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mStatFeastPermitPayDepositUseCase != null) mStatFeastPermitPayDepositUseCase.dispose();
        if (mStatFeastPredictUseCase != null) mStatFeastPredictUseCase.dispose();
    }

    private final class WorkListObserver extends DefaultObserver<BanquetHomeOrderListResModel> {
        @Override
        public void onNext(BanquetHomeOrderListResModel model) {
            if (mView == null) return;
            // Loading is hidden before the data check, so an answer without data ends the spinner
            // but leaves the list unchanged.
            mView.hideLoading();
            if (model.getData() != null) {
                // Both worklist requests land here, so this one view method must handle either
                // list.
                mView.showStatFeastPermitPayDeposit(model);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            mView.hideLoading();
            // On failure the loading indicator is hidden before the error is shown.
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
