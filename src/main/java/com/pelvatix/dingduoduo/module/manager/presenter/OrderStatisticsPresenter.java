/*
 * Loads a customer's order counts per month of each year and a paged list of their orders in one
 * year, and provides chart helpers for the monthly counts. The year report starts without a
 * loading state and always delivers a list. The paged list shows loading and delivers a has-next
 * flag together with the page rows. Both use cases are kept in fields and disposed in destroy
 * after the base teardown. Unlike the helpers in ManageOrderPresenter, these always read the plain
 * order count and need a non-null list.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.GetOrderStatisticsListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetOrderYearReportUseCase;
import com.pelvatix.data.model.manage.OrderStatisticsListReqModel;
import com.pelvatix.data.model.manage.OrderYearReportReqModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.OrderStatisticsView;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's bill statistics: orders per month of each year and the orders of a year, paged.
 */
public class OrderStatisticsPresenter extends BasePresenter<OrderStatisticsView> {

    /**
     * Rows per page of the order list; the caller picks only the page number.
     */
    private static final int PAGE_SIZE = 20;

    private GetOrderStatisticsListUseCase mGetOrderStatisticsListUseCase;
    private GetOrderYearReportUseCase mGetOrderYearReportUseCase;

    public void getOrderYearReport(int customerId) {
        mGetOrderYearReportUseCase = App.getDingduoduoService().create(GetOrderYearReportUseCase.class);
        mGetOrderYearReportUseCase.execute(new ViewObserver<OrderYearReportReqModel>(() -> mView) {
            @Override
            void onResult(OrderYearReportReqModel model) {
                // Missing data or a missing list becomes a new empty list, so the chart never gets
                // null.
                mView.getOrderYearReport(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetOrderYearReportUseCase.Params.Builder().bookerID(customerId).build());
    }

    public void getOrderStatisticsList(int customerId, int year, int pageNo) {
        mView.showLoading();
        mGetOrderStatisticsListUseCase = App.getDingduoduoService().create(GetOrderStatisticsListUseCase.class);
        mGetOrderStatisticsListUseCase.execute(new ViewObserver<OrderStatisticsListReqModel>(() -> mView) {
            @Override
            void onResult(OrderStatisticsListReqModel model) {
                OrderStatisticsListReqModel.Data data = model.getData();
                // A reply without data is reported as having no next page and an empty list.
                mView.getOrderStatisticsList(data != null && data.isHaveNextPage(),
                        data != null && data.getResModels() != null ? data.getResModels() : new ArrayList<>());
            }
        }, new GetOrderStatisticsListUseCase.Params.Builder().bookerID(customerId).year(year).pageNo(pageNo).pageSize(PAGE_SIZE).build());
    }

    /**
     * @param month 1 to 12; a month missing from the list counts 0
     */
    public float getMonthOrderNum(int month, List<OrderYearReportReqModel.OrderMonthReportModel> allMonthReport) {
        // The loop reads the list directly, so a null list throws. The first row with the matching
        // month is used.
        for (OrderYearReportReqModel.OrderMonthReportModel model : allMonthReport) {
            if (model.getStatMonth() == month) {
                return model.getOrderCount();
            }
        }
        return 0;
    }

    public int getMaxOrderNum(List<OrderYearReportReqModel.OrderMonthReportModel> allMonthReport) {
        // The maximum starts at 0, so an empty list gives 0. Example: counts 3, 7 and 5 give 7. A
        // null list throws.
        int max = 0;
        for (OrderYearReportReqModel.OrderMonthReportModel model : allMonthReport) {
            max = Math.max(max, model.getOrderCount());
        }
        return max;
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mGetOrderStatisticsListUseCase, mGetOrderYearReportUseCase);
    }
}
