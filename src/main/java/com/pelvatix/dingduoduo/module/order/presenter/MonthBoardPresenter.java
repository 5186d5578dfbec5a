/*
 * Serves the month board's cell taps. The queue and banquet order lists are delegated to action
 * objects registered through addAction. A single order item's detail is fetched here with its own
 * use case and passed to the view. The delegating request methods need the matching action to have
 * been added first.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetOrderItemDetailUseCase;
import com.pelvatix.data.model.order.OrderItemDetailModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.action.GetBanquetOrdersAction;
import com.pelvatix.dingduoduo.module.order.action.GetTableLineUpOrderAction;
import com.pelvatix.dingduoduo.module.order.view.MonthBoardView;

/**
 * Month board of the large screen: the orders behind a tapped cell (queue, one order, or banquet
 * orders). The queue and banquet lists go through the actions the fragment adds.
 */
public class MonthBoardPresenter extends BasePresenter<MonthBoardView> {

    /**
     * Set by addAction when such an action is registered. requestLineUpOrderList uses it without a
     * null check, so the action must be added before that call.
     */
    private GetTableLineUpOrderAction mGetTableLineUpOrderAction;
    /**
     * Set by addAction. requestBanquetOrderList uses it without a null check, so the action must
     * be added before that call.
     */
    private GetBanquetOrdersAction mGetBanquetOrdersAction;
    private GetOrderItemDetailUseCase mGetOrderItemDetailUseCase;

    @Override
    public void addAction(Action<?> action) {
        // The base class still receives every action. Only the two known types are also kept for
        // direct calls, and adding another action of the same type replaces the stored one.
        super.addAction(action);
        if (action instanceof GetTableLineUpOrderAction) {
            mGetTableLineUpOrderAction = (GetTableLineUpOrderAction) action;
        } else if (action instanceof GetBanquetOrdersAction) {
            mGetBanquetOrdersAction = (GetBanquetOrdersAction) action;
        }
    }

    public void requestLineUpOrderList(int mealDate, int tableId, int mealTimeTypeId) {
        mGetTableLineUpOrderAction.requestLineUpOrderList(mealDate, tableId, mealTimeTypeId);
    }

    /**
     * The parameter order here is date, meal time, table, unlike requestLineUpOrderList's date,
     * table, meal time; callers must follow each signature.
     */
    public void requestBanquetOrderList(int mealDate, int mealTimeTypeId, int tableId) {
        mGetBanquetOrdersAction.requestBanquetOrderList(mealDate, mealTimeTypeId, tableId);
    }

    public void requestOrderItemDetail(int orderItemID, int mealDate, int mealTimeTypeId) {
        mView.showLoading();
        mGetOrderItemDetailUseCase = App.getDingduoduoService().create(GetOrderItemDetailUseCase.class);
        // The service parameters are strings, so the int ids are converted with String.valueOf.
        GetOrderItemDetailUseCase.Params params = new GetOrderItemDetailUseCase.Params.Builder()
                .orderItemID(String.valueOf(orderItemID))
                .mealDate(String.valueOf(mealDate))
                .mealTimeTypeID(String.valueOf(mealTimeTypeId))
                .build();
        mGetOrderItemDetailUseCase.execute(new DefaultObserver<OrderItemDetailModel>() {
            @Override
            public void onNext(OrderItemDetailModel model) {
                super.onNext(model);
                if (mView == null) return;
                mView.hideLoading();
                // When the response lacks data or a result model, only the loading indicator is
                // hidden and the view gets no callback.
                if (model.getData() != null && model.getData().getResModel() != null) {
                    mView.getOrderItemDetailModel(model.getData().getResModel());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView == null) return;
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }, params);
    }

    @Override
    public void destroy() {
        super.destroy();
        // This is null until requestOrderItemDetail has run.
        if (mGetOrderItemDetailUseCase != null) {
            mGetOrderItemDetailUseCase.dispose();
        }
    }
}
