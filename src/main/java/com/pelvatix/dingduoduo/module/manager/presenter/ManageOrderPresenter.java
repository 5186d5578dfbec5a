/*
 * Loads the shop's order statistics per month of the year and offers helpers that the chart and
 * month list call on the returned rows. Each request shows loading, creates its use case, stores
 * it in a field and runs it with a YearReportObserver. That observer tags the rows with a fixed
 * order type before handing them to the view. All helpers count a month through orderNum, which
 * asks the view for its current order type rather than using the tag the reply carried. destroy
 * disposes the three use cases after the base teardown.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.GetManageFoodOrderYearReportListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetManagePlaceBanquetOrderYearReportListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetManagePlaceOrderYearReportListUseCase;
import com.pelvatix.data.model.manage.ManageOrderYearReportListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.ManageOrderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Yearly order statistics of the shop: food orders (type 0), venue or banquet orders (type 1),
 * and the helpers the chart and the month list use.
 */
public class ManageOrderPresenter extends BasePresenter<ManageOrderView> {

    /**
     * Each field holds the use case of the latest request of its kind, for disposal in destroy.
     */
    private GetManageFoodOrderYearReportListUseCase mGetManageFoodOrderYearReportListUseCase;
    private GetManagePlaceOrderYearReportListUseCase mGetManagePlaceOrderYearReportListUseCase;
    private GetManagePlaceBanquetOrderYearReportListUseCase mGetManagePlaceBanquetOrderYearReportListUseCase;

    public void requestManageFoodOrderReportList() {
        mView.showLoading();
        mGetManageFoodOrderYearReportListUseCase = App.getDingduoduoService().create(GetManageFoodOrderYearReportListUseCase.class);
        mGetManageFoodOrderYearReportListUseCase.execute(new YearReportObserver(0),
                new GetManageFoodOrderYearReportListUseCase.Params.Builder().build());
    }

    public void requestManagePlaceOrderReportList() {
        mView.showLoading();
        mGetManagePlaceOrderYearReportListUseCase = App.getDingduoduoService().create(GetManagePlaceOrderYearReportListUseCase.class);
        mGetManagePlaceOrderYearReportListUseCase.execute(new YearReportObserver(1),
                new GetManagePlaceOrderYearReportListUseCase.Params.Builder().build());
    }

    public void requestManagePlaceBanquetOrderReportList() {
        mView.showLoading();
        mGetManagePlaceBanquetOrderYearReportListUseCase = App.getDingduoduoService().create(GetManagePlaceBanquetOrderYearReportListUseCase.class);
        // Banquet replies carry tag 1, the same as venue replies, so the tag alone does not tell
        // the two apart.
        mGetManagePlaceBanquetOrderYearReportListUseCase.execute(new YearReportObserver(1),
                new GetManagePlaceBanquetOrderYearReportListUseCase.Params.Builder().build());
    }

    /**
     * The order count of a month: orders for food, successful orders for venue and banquet.
     *
     * @param month 1 to 12; a month missing from the list counts 0
     */
    public float getMonthOrderNum(int month, List<ManageOrderYearReportListModel.ShopOrderMonthStatBeans> dataList) {
        // The first row whose month matches wins; a later duplicate row for the same month is
        // never read. A null list also gives 0.
        if (dataList != null) {
            for (ManageOrderYearReportListModel.ShopOrderMonthStatBeans bean : dataList) {
                if (bean.getStatMonth() == month) {
                    return orderNum(bean);
                }
            }
        }
        return 0;
    }

    /**
     * The maximum starts at 0, so a null list, an empty list or all-zero counts give 0. Example:
     * counts 4, 9 and 2 give 9.
     */
    public int getMaxOrderNum(List<ManageOrderYearReportListModel.ShopOrderMonthStatBeans> dataList) {
        int max = 0;
        if (dataList != null) {
            for (ManageOrderYearReportListModel.ShopOrderMonthStatBeans bean : dataList) {
                max = Math.max(max, orderNum(bean));
            }
        }
        return max;
    }

    /**
     * The months that have orders, as a new list.
     */
    public List<ManageOrderYearReportListModel.ShopOrderMonthStatBeans> filterEmptyMonth(List<ManageOrderYearReportListModel.ShopOrderMonthStatBeans> dataList) {
        // Only rows whose orderNum is above 0 are kept, in input order, and the input is not
        // changed. A null list gives an empty list.
        List<ManageOrderYearReportListModel.ShopOrderMonthStatBeans> list = new ArrayList<>();
        if (dataList != null) {
            for (ManageOrderYearReportListModel.ShopOrderMonthStatBeans bean : dataList) {
                if (orderNum(bean) > 0) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Sorts the list in place, latest month first, and returns it.
     */
    public List<ManageOrderYearReportListModel.ShopOrderMonthStatBeans> sortMonth(List<ManageOrderYearReportListModel.ShopOrderMonthStatBeans> dataList) {
        // Subtracting months, o2 minus o1, puts month 12 first and month 1 last. The list must not
        // be null. Sorting the result of filterEmptyMonth leaves the reply's own list in its
        // original order.
        Collections.sort(dataList, (o1, o2) -> o2.getStatMonth() - o1.getStatMonth());
        return dataList;
    }

    private int orderNum(ManageOrderYearReportListModel.ShopOrderMonthStatBeans bean) {
        // Only view order type 0 uses the plain order count. With no view, or any other type, the
        // successful-order count is used, so the helpers count by whatever type the view reports
        // when they run.
        return mView != null && mView.getOrderType() == 0 ? bean.getOrderCount() : bean.getSuccessOrderCount();
    }

    private final class YearReportObserver extends ViewObserver<ManageOrderYearReportListModel> {

        /**
         * The type given at construction is passed back unchanged with the rows.
         */
        private final int mOrderType;

        YearReportObserver(int orderType) {
            super(() -> mView);
            mOrderType = orderType;
        }

        @Override
        void onResult(ManageOrderYearReportListModel model) {
            // A reply with no data or no rows still reaches the view, with a new empty list and
            // the same type tag.
            mView.getManageOrderYearReportList(mOrderType, model.getData() != null && model.getData().getShopOrderYearStatBeans() != null
                    ? model.getData().getShopOrderYearStatBeans() : new ArrayList<>());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mGetManageFoodOrderYearReportListUseCase, mGetManagePlaceOrderYearReportListUseCase,
                mGetManagePlaceBanquetOrderYearReportListUseCase);
    }
}
