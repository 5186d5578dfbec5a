/*
 * Loads the queued orders for one table at a given meal date and meal type and shows them in the
 * view. The request shows the loading indicator first, and both the success and the error path
 * hide it again, so each reply that reaches an attached view pairs one show with one hide.
 */
package com.pelvatix.dingduoduo.module.order.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetLineUpOrderListUseCase;
import com.pelvatix.data.model.order.LineUpOrderListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.GetTableLineUpOrderView;

import java.util.ArrayList;

/**
 * Loads the line-up (queued) orders of a table for a meal date and meal type.
 */
public class GetTableLineUpOrderAction extends Action<GetTableLineUpOrderView> {

    /**
     * Replaced on every request, so destroy disposes only the use case from the latest call.
     */
    private GetLineUpOrderListUseCase mGetLineUpOrderListUseCase;

    public void requestLineUpOrderList(int mealDate, int tableId, int mealTimeTypeId) {
        // Called on mView without a null check, so a request may only be made while a view is
        // attached.
        mView.showLoading();
        mGetLineUpOrderListUseCase = App.getDingduoduoService().create(GetLineUpOrderListUseCase.class);
        GetLineUpOrderListUseCase.Params params = new GetLineUpOrderListUseCase.Params.Builder()
                .mealDate(mealDate)
                .tableID(tableId)
                .mealTimeTypeID(mealTimeTypeId)
                .build();
        mGetLineUpOrderListUseCase.execute(new LineUpOrderObserver(), params);
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (mGetLineUpOrderListUseCase != null) {
            mGetLineUpOrderListUseCase.dispose();
        }
    }

    private class LineUpOrderObserver extends DefaultObserver<LineUpOrderListModel> {
        @Override
        public void onNext(LineUpOrderListModel model) {
            super.onNext(model);
            if (mView == null) return;
            mView.hideLoading();
            // Missing data or a missing list both become an empty list, so the view never receives
            // null here.
            mView.onLineUpOrderList(model.getData() == null || model.getData().getResModels() == null
                    ? new ArrayList<>() : model.getData().getResModels());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (mView == null) return;
            mView.hideLoading();
            // The error is shown through ErrorUtil with the view's context only after the
            // indicator is hidden.
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
