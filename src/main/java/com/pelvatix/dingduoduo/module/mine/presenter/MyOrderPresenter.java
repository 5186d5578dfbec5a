/*
 * Loads a shop user's yearly order statistics for food, place or banquet orders, and turns the
 * month rows into chart values and a list of months that have orders. Each request builds its use
 * case with only the user ID and executes it with its own observer. The observer hands the year
 * rows to the view with an order type: 0 for food, 1 for place or banquet. The helpers read the
 * view's getOrderType on every call to choose which count a month row contributes, so their
 * results follow the view's current type. destroy disposes whichever use cases were created.
 */
package com.pelvatix.dingduoduo.module.mine.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyFoodOrderYearReportListUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyPlaceBanquetOrderYearReportListUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyPlaceOrderYearReportListUseCase;
import com.pelvatix.data.model.mine.MyOrderYearReportListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.mine.view.MyOrderView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的订单：年报图表和有订单的月份列表
 */
public class MyOrderPresenter extends BasePresenter<MyOrderView> {

    /**
     * Null until the matching request runs; destroy skips null fields.
     */
    private GetMyFoodOrderYearReportListUseCase mGetMyFoodOrderYearReportListUseCase;

    private GetMyPlaceOrderYearReportListUseCase mGetMyPlaceOrderYearReportListUseCase;

    private GetMyPlaceBanquetOrderYearReportListUseCase mGetMyPlaceBanquetOrderYearReportListUseCase;

    /**
     * mView must already be attached, because showLoading is called on it without a null check.
     */
    public void requestMyFoodOrderYearReportList(int shopUserID) {
        mGetMyFoodOrderYearReportListUseCase = App.getDingduoduoService().create(GetMyFoodOrderYearReportListUseCase.class);
        GetMyFoodOrderYearReportListUseCase.Params params = new GetMyFoodOrderYearReportListUseCase.Params.Builder()
                .shopUserID(shopUserID)
                .build();
        mGetMyFoodOrderYearReportListUseCase.execute(new MyFoodOrderYearReportObserver(), params);
        mView.showLoading();
    }

    public void requestMyPlaceOrderYearReportList(int shopUserID) {
        mGetMyPlaceOrderYearReportListUseCase = App.getDingduoduoService().create(GetMyPlaceOrderYearReportListUseCase.class);
        GetMyPlaceOrderYearReportListUseCase.Params params = new GetMyPlaceOrderYearReportListUseCase.Params.Builder()
                .shopUserID(shopUserID)
                .build();
        mGetMyPlaceOrderYearReportListUseCase.execute(new MyPlaceOrderYearReportObserver(), params);
        mView.showLoading();
    }

    public void requestMyPlaceBanquetOrderYearReportList(int shopUserID) {
        mGetMyPlaceBanquetOrderYearReportListUseCase = App.getDingduoduoService().create(GetMyPlaceBanquetOrderYearReportListUseCase.class);
        GetMyPlaceBanquetOrderYearReportListUseCase.Params params = new GetMyPlaceBanquetOrderYearReportListUseCase.Params.Builder()
                .shopUserID(shopUserID)
                .build();
        mGetMyPlaceBanquetOrderYearReportListUseCase.execute(new MyPlaceBanquetOrderYearReportObserver(), params);
        mView.showLoading();
    }

    /**
     * The number of orders a month row counts: served orders for food (type 0), successful
     * orders for place and banquet (type 1).
     */
    private int orderNum(MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel model) {
        // Type 0 picks the served count; any other type picks the successful count, and so does a
        // detached view. Example: a row with 8 served and 6 successful orders counts 8 for food
        // and 6 for place or banquet.
        return mView != null && mView.getOrderType() == 0 ? model.getServiceOrderCount() : model.getSuccessOrderCount();
    }

    /**
     * The order count of month 1..12, or 0 when the year has no row for it.
     */
    public float getMonthOrderNum(int month, List<MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel> list) {
        // A null list gives 0 for every month.
        if (list == null) {
            return 0;
        }
        for (MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel model : list) {
            // The first row whose month matches wins, and later rows for the same month are
            // ignored. The int count is widened to float for the chart.
            if (model.getStatMonth() == month) {
                return orderNum(model);
            }
        }
        return 0;
    }

    public int getMaxOrderNum(List<MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel> list) {
        // Starting from 0 means a null or empty list, or one with only zero counts, yields 0, so
        // callers scaling a chart by it must handle a zero maximum. Example: counts 4, 11 and 7
        // give 11.
        int max = 0;
        if (list != null) {
            for (MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel model : list) {
                max = Math.max(max, orderNum(model));
            }
        }
        return max;
    }

    /**
     * A new list without the months that have no orders.
     */
    public List<MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel> filterEmptyMonth(List<MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel> list) {
        // The result is always a new list, empty for null input; the given list is not changed,
        // and row order is kept.
        List<MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel> result = new ArrayList<>();
        if (list != null) {
            for (MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel model : list) {
                // Uses the same count as the chart, so which months count as empty follows the
                // view's current order type.
                if (orderNum(model) > 0) {
                    result.add(model);
                }
            }
        }
        return result;
    }

    /**
     * Sorts the given list in place, latest month first, and returns it.
     */
    public List<MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel> sortMonth(List<MyOrderYearReportListModel.ShopUserMonthDetailStatBeansModel> list) {
        // The list must not be null, as nothing checks it before sorting. Months 2, 11 and 5
        // become 11, 5, 2.
        Collections.sort(list, (o1, o2) -> o2.getStatMonth() - o1.getStatMonth());
        return list;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetMyFoodOrderYearReportListUseCase != null) {
            mGetMyFoodOrderYearReportListUseCase.dispose();
        }
        if (mGetMyPlaceOrderYearReportListUseCase != null) {
            mGetMyPlaceOrderYearReportListUseCase.dispose();
        }
        if (mGetMyPlaceBanquetOrderYearReportListUseCase != null) {
            mGetMyPlaceBanquetOrderYearReportListUseCase.dispose();
        }
    }

    private class MyFoodOrderYearReportObserver extends DefaultObserver<MyOrderYearReportListModel> {

        @Override
        public void onNext(MyOrderYearReportListModel model) {
            if (mView != null) {
                // Food results are tagged with order type 0.
                mView.getMyOrderYearReportList(0, model.getData().getShopUserYearStatBeans());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                // When no view is attached, the error is dropped without any message.
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    private class MyPlaceOrderYearReportObserver extends DefaultObserver<MyOrderYearReportListModel> {

        @Override
        public void onNext(MyOrderYearReportListModel model) {
            if (mView != null) {
                // Place results are tagged 1, the same type banquet results use below, so the view
                // treats both alike.
                mView.getMyOrderYearReportList(1, model.getData().getShopUserYearStatBeans());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    private class MyPlaceBanquetOrderYearReportObserver extends DefaultObserver<MyOrderYearReportListModel> {

        @Override
        public void onNext(MyOrderYearReportListModel model) {
            if (mView != null) {
                mView.getMyOrderYearReportList(1, model.getData().getShopUserYearStatBeans());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
