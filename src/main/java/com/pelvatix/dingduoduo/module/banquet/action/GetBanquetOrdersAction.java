/*
 * Loads the banquet orders for one table, date and meal type through GetBanquetOrderListUseCase
 * and reports them to the attached view. requestBanquetOrderList shows loading and runs the use
 * case. The inner observer hides loading, then passes on the list or hands the error to ErrorUtil.
 * destroy disposes the use case.
 */
package com.pelvatix.dingduoduo.module.banquet.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.place.GetBanquetOrderListUseCase;
import com.pelvatix.data.model.place.BanquetOrderListResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.GetBanquetOrdersView;

/**
 * Banquet orders booked on one table for a meal date and meal type.
 */
public class GetBanquetOrdersAction extends Action<GetBanquetOrdersView> {

    private GetBanquetOrderListUseCase mGetBanquetOrderListUseCase;

    public void requestBanquetOrderList(int mealDate, int mealTimeTypeId, int tableId) {
        // With no attached view the request is skipped entirely, so no loading indicator is left
        // showing.
        if (mView == null) return;
        mView.showLoading();
        // Created on the first request and reused for later ones.
        if (mGetBanquetOrderListUseCase == null) {
            mGetBanquetOrderListUseCase = App.getDingduoduoService().create(GetBanquetOrderListUseCase.class);
        }
        GetBanquetOrderListUseCase.Params params = new GetBanquetOrderListUseCase.Params.Builder()
                .mealDate(mealDate)
                .mealTimeTypeID(mealTimeTypeId)
                .tableID(tableId)
                .build();
        // A new observer is made for each call. Its callbacks check mView again, because the view
        // may detach while the request runs.
        mGetBanquetOrderListUseCase.execute(new BanquetOrderListObserver(), params);
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (mGetBanquetOrderListUseCase != null) {
            mGetBanquetOrderListUseCase.dispose();
        }
    }

    private final class BanquetOrderListObserver extends DefaultObserver<BanquetOrderListResModel> {
        @Override
        public void onNext(BanquetOrderListResModel model) {
            if (mView == null) return;
            mView.hideLoading();
            // A response without data gives the view null rather than an empty list, so
            // onGetBanquetOrderList must accept null.
            mView.onGetBanquetOrderList(model.getData() == null ? null : model.getData().getResModels());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
