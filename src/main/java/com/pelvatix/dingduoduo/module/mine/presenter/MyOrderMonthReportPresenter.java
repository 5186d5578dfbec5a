/*
 * Loads a shop user's order statistics for one month, one row per day, for food, place or banquet
 * orders, and sorts those day rows for display. Each request method creates its use case from the
 * service, fills in the user, year and month, and executes it with its own observer. On success
 * the observer hands the day list to the view's single callback and hides loading; on failure it
 * hides loading and passes the error to ErrorUtil. All three observers feed the same view method,
 * so the view knows the order type only from the request it made. destroy disposes whichever use
 * cases were created.
 */
package com.pelvatix.dingduoduo.module.mine.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyFoodOrderMonthReportListUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyPlaceBanquetOrderMonthReportListUseCase;
import com.pelvatix.core.domain.interactor.usecase.mine.GetMyPlaceOrderMonthReportListUseCase;
import com.pelvatix.data.model.mine.MyOrderMonthReportModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.mine.view.MyOrderMonthReportView;
import java.util.Collections;
import java.util.List;

/**
 * 我的订单月报：按日统计
 */
public class MyOrderMonthReportPresenter extends BasePresenter<MyOrderMonthReportView> {

    /**
     * Each use-case field stays null until its request method first runs, which is why destroy
     * checks for null before disposing.
     */
    private GetMyFoodOrderMonthReportListUseCase mGetMyFoodOrderMonthReportListUseCase;

    private GetMyPlaceOrderMonthReportListUseCase mGetMyPlaceOrderMonthReportListUseCase;

    private GetMyPlaceBanquetOrderMonthReportListUseCase mGetMyPlaceBanquetOrderMonthReportListUseCase;

    /**
     * Parameters come month first, then year, while the builder is filled year first; swapping the
     * two ints at a call site compiles without error. mView must already be attached, because
     * showLoading is called on it without a check.
     */
    public void requestMyFoodOrderMonthReportList(int shopUserID, int statMonth, int statYear) {
        mGetMyFoodOrderMonthReportListUseCase = App.getDingduoduoService().create(GetMyFoodOrderMonthReportListUseCase.class);
        GetMyFoodOrderMonthReportListUseCase.Params params = new GetMyFoodOrderMonthReportListUseCase.Params.Builder()
                .shopUserID(shopUserID)
                .statYear(statYear)
                .statMonth(statMonth)
                .build();
        mGetMyFoodOrderMonthReportListUseCase.execute(new MyFoodOrderMonthReportObserver(), params);
        mView.showLoading();
    }

    public void requestMyPlaceOrderMonthReportList(int shopUserID, int statMonth, int statYear) {
        mGetMyPlaceOrderMonthReportListUseCase = App.getDingduoduoService().create(GetMyPlaceOrderMonthReportListUseCase.class);
        GetMyPlaceOrderMonthReportListUseCase.Params params = new GetMyPlaceOrderMonthReportListUseCase.Params.Builder()
                .shopUserID(shopUserID)
                .statYear(statYear)
                .statMonth(statMonth)
                .build();
        mGetMyPlaceOrderMonthReportListUseCase.execute(new MyPlaceOrderMonthReportObserver(), params);
        mView.showLoading();
    }

    public void requestMyPlaceBanquetOrderMonthReportList(int shopUserID, int statMonth, int statYear) {
        mGetMyPlaceBanquetOrderMonthReportListUseCase = App.getDingduoduoService().create(GetMyPlaceBanquetOrderMonthReportListUseCase.class);
        GetMyPlaceBanquetOrderMonthReportListUseCase.Params params = new GetMyPlaceBanquetOrderMonthReportListUseCase.Params.Builder()
                .shopUserID(shopUserID)
                .statYear(statYear)
                .statMonth(statMonth)
                .build();
        mGetMyPlaceBanquetOrderMonthReportListUseCase.execute(new MyPlaceBanquetOrderMonthReportObserver(), params);
        mView.showLoading();
    }

    /**
     * Sorts the given list in place, latest day first, and returns it, so positions in the
     * adapter and in the caller's list stay the same.
     */
    public List<MyOrderMonthReportModel.ShopUserDayDetailStatBeans> sortDayList(List<MyOrderMonthReportModel.ShopUserDayDetailStatBeans> list) {
        // A null list is returned as null, unsorted.
        if (list != null) {
            // Subtracting the days orders them descending: days 3, 17 and 9 become 17, 9, 3. Day
            // numbers are small, so the subtraction cannot overflow.
            Collections.sort(list, (o1, o2) -> o2.getStatDay() - o1.getStatDay());
        }
        return list;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Each use case is disposed only if its request ran at least once.
        if (mGetMyFoodOrderMonthReportListUseCase != null) {
            mGetMyFoodOrderMonthReportListUseCase.dispose();
        }
        if (mGetMyPlaceOrderMonthReportListUseCase != null) {
            mGetMyPlaceOrderMonthReportListUseCase.dispose();
        }
        if (mGetMyPlaceBanquetOrderMonthReportListUseCase != null) {
            mGetMyPlaceBanquetOrderMonthReportListUseCase.dispose();
        }
    }

    /**
     * One of three observers with the same body; they differ only in which request they answer.
     */
    private class MyFoodOrderMonthReportObserver extends DefaultObserver<MyOrderMonthReportModel> {

        @Override
        public void onNext(MyOrderMonthReportModel model) {
            if (mView != null) {
                // The day rows are passed on as received; ordering them is left to the caller
                // through sortDayList.
                mView.getMyOrderMonthReportList(model.getData().getShopUserDayDetailStatBeans());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            // When no view is attached, the error is dropped without any message.
            if (mView != null) {
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    /**
     * Same handling as the food observer; the result reaches the same view callback.
     */
    private class MyPlaceOrderMonthReportObserver extends DefaultObserver<MyOrderMonthReportModel> {

        @Override
        public void onNext(MyOrderMonthReportModel model) {
            if (mView != null) {
                mView.getMyOrderMonthReportList(model.getData().getShopUserDayDetailStatBeans());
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

    /**
     * Same handling again, for banquet orders.
     */
    private class MyPlaceBanquetOrderMonthReportObserver extends DefaultObserver<MyOrderMonthReportModel> {

        @Override
        public void onNext(MyOrderMonthReportModel model) {
            if (mView != null) {
                mView.getMyOrderMonthReportList(model.getData().getShopUserDayDetailStatBeans());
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
