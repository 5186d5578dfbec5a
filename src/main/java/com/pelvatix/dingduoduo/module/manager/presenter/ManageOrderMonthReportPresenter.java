/*
 * Fetches one of three month reports of shop orders, each as a list of daily rows, and passes it
 * to a single view method. Each request shows loading, creates its own use case, keeps it in its
 * field and runs it with a DayListObserver. That observer replaces a missing list with an empty
 * one. The view can then call sortDayList to order the rows by day. destroy disposes all three use
 * cases after the base teardown.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.GetManageFoodOrderMonthReportListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetManagePlaceBanquetOrderMonthReportListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetManagePlaceOrderMonthReportListUseCase;
import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.manage.ManageFoodOrderMonthReportModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.ManageOrderMonthReportView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A month's order report of the shop, one row per day: food, venue or banquet orders.
 */
public class ManageOrderMonthReportPresenter extends BasePresenter<ManageOrderMonthReportView> {

    /**
     * There is one field per report kind; each holds the use case of the latest request of that
     * kind.
     */
    private GetManageFoodOrderMonthReportListUseCase mGetManageFoodOrderMonthReportListUseCase;
    private GetManagePlaceOrderMonthReportListUseCase mGetManagePlaceOrderMonthReportListUseCase;
    private GetManagePlaceBanquetOrderMonthReportListUseCase mGetManagePlaceBanquetOrderMonthReportListUseCase;

    /**
     * The parameters arrive as month then year but feed statYear and statMonth on the builder.
     * Because both are int, swapped arguments at a call site still compile.
     */
    public void requestMyFoodOrderMonthReportList(int month, int year) {
        mView.showLoading();
        mGetManageFoodOrderMonthReportListUseCase = App.getDingduoduoService().create(GetManageFoodOrderMonthReportListUseCase.class);
        mGetManageFoodOrderMonthReportListUseCase.execute(new DayListObserver<>(),
                new GetManageFoodOrderMonthReportListUseCase.Params.Builder().statYear(year).statMonth(month).build());
    }

    public void requestMyPlaceOrderMonthReportList(int month, int year) {
        mView.showLoading();
        mGetManagePlaceOrderMonthReportListUseCase = App.getDingduoduoService().create(GetManagePlaceOrderMonthReportListUseCase.class);
        mGetManagePlaceOrderMonthReportListUseCase.execute(new DayListObserver<>(),
                new GetManagePlaceOrderMonthReportListUseCase.Params.Builder().statYear(year).statMonth(month).build());
    }

    /**
     * The banquet request also uses DayListObserver, so its reply type has to fit the same
     * BaseResponse-of-food-report-Data bound.
     */
    public void requestMyPlaceBanquetOrderMonthReportList(int month, int year) {
        mView.showLoading();
        mGetManagePlaceBanquetOrderMonthReportListUseCase = App.getDingduoduoService().create(GetManagePlaceBanquetOrderMonthReportListUseCase.class);
        mGetManagePlaceBanquetOrderMonthReportListUseCase.execute(new DayListObserver<>(),
                new GetManagePlaceBanquetOrderMonthReportListUseCase.Params.Builder().statYear(year).statMonth(month).build());
    }

    /**
     * Sorts the list in place, latest day first, and returns it.
     */
    public List<ManageFoodOrderMonthReportModel.ShopOrderDayStatBeans> sortDayList(List<ManageFoodOrderMonthReportModel.ShopOrderDayStatBeans> dayList) {
        // The comparator subtracts day numbers, o2 minus o1, so day 31 comes before day 1.
        // Collections.sort is stable, so rows with equal days keep their order. A null list
        // throws.
        Collections.sort(dayList, (o1, o2) -> o2.getStatDay() - o1.getStatDay());
        return dayList;
    }

    /**
     * Food and venue month reports share the data model, so one observer serves both.
     */
    private final class DayListObserver<T extends BaseResponse<ManageFoodOrderMonthReportModel.Data>> extends ViewObserver<T> {

        /**
         * The lambda reads the presenter's mView field each time it is called, not a value
         * captured at construction.
         */
        DayListObserver() {
            super(() -> mView);
        }

        @Override
        void onResult(T model) {
            // All three report kinds end in the food-report view method. A reply without data or
            // without day rows delivers a new empty list instead.
            mView.getManageFoodOrderMonthReportList(model.getData() != null && model.getData().getShopOrderDayStatBeans() != null
                    ? model.getData().getShopOrderDayStatBeans() : new ArrayList<>());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mGetManageFoodOrderMonthReportListUseCase, mGetManagePlaceOrderMonthReportListUseCase,
                mGetManagePlaceBanquetOrderMonthReportListUseCase);
    }
}
