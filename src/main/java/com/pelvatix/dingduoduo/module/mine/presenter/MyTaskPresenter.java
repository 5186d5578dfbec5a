/*
 * Loads task statistics for a shop user at three levels: per-day finish rates for a month, a
 * per-month summary for a year, and a per-task-type summary for one day. Each request method
 * creates its use case from the service, builds the parameters, executes it with its own observer
 * and shows loading. On success an observer forwards the response's model list to its own view
 * callback and hides loading; on failure it hides loading and routes the error to ErrorUtil. Each
 * request keeps its use case in its own field, and destroy disposes those that were created.
 */
package com.pelvatix.dingduoduo.module.mine.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.GetTaskFinishRateListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetTaskMonthDaySummaryUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetTaskYearSummaryUseCase;
import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.data.model.manage.TaskMonthDaySummaryModel;
import com.pelvatix.data.model.manage.TaskYearSummaryModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.mine.view.MyTaskView;

/**
 * 我的任务统计
 */
public class MyTaskPresenter extends BasePresenter<MyTaskView> {

    /**
     * Each field is null until its request first runs, hence the null checks in destroy.
     */
    private GetTaskFinishRateListUseCase mGetTaskFinishRateListUseCase;

    private GetTaskYearSummaryUseCase mGetTaskYearSummaryUseCase;

    private GetTaskMonthDaySummaryUseCase mGetTaskMonthDaySummaryUseCase;

    /**
     * 某月每天的任务完成率
     */
    public void requestTaskFinishRateList(int shopUserID, int year, int month) {
        // A new use case is created on every call and replaces the one in the field. mView must be
        // attached, since showLoading is called on it without a check.
        mGetTaskFinishRateListUseCase = App.getDingduoduoService().create(GetTaskFinishRateListUseCase.class);
        GetTaskFinishRateListUseCase.Params params = new GetTaskFinishRateListUseCase.Params.Builder()
                .shopUserID(shopUserID)
                .year(year)
                .month(month)
                .build();
        mGetTaskFinishRateListUseCase.execute(new RequestTaskFinishRateListObserver(), params);
        mView.showLoading();
    }

    /**
     * 一年中每月的任务统计
     */
    public void requestTaskYearSummary(int shopUserID, int year) {
        // Only the user and year are sent; the result carries one summary per month.
        mGetTaskYearSummaryUseCase = App.getDingduoduoService().create(GetTaskYearSummaryUseCase.class);
        GetTaskYearSummaryUseCase.Params params = new GetTaskYearSummaryUseCase.Params.Builder()
                .shopUserID(shopUserID)
                .year(year)
                .build();
        mGetTaskYearSummaryUseCase.execute(new RequestTaskYearSummaryObserver(), params);
        mView.showLoading();
    }

    /**
     * 某一天按任务类型的统计
     */
    public void requestTaskMonthDaySummary(int shopUserID, int year, int month, int day) {
        mGetTaskMonthDaySummaryUseCase = App.getDingduoduoService().create(GetTaskMonthDaySummaryUseCase.class);
        // Year, month and day are passed as separate ints, and the shown code does not check their
        // ranges.
        GetTaskMonthDaySummaryUseCase.Params params = new GetTaskMonthDaySummaryUseCase.Params.Builder()
                .shopUserID(shopUserID)
                .year(year)
                .month(month)
                .day(day)
                .build();
        mGetTaskMonthDaySummaryUseCase.execute(new RequestTaskMonthDaySummaryObserver(), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposed only if requestTaskFinishRateList ran at least once; the same holds for the two
        // checks below.
        if (mGetTaskFinishRateListUseCase != null) {
            mGetTaskFinishRateListUseCase.dispose();
        }
        if (mGetTaskYearSummaryUseCase != null) {
            mGetTaskYearSummaryUseCase.dispose();
        }
        if (mGetTaskMonthDaySummaryUseCase != null) {
            mGetTaskMonthDaySummaryUseCase.dispose();
        }
    }

    private class RequestTaskFinishRateListObserver extends DefaultObserver<TaskFinishRateListModel> {

        @Override
        public void onNext(TaskFinishRateListModel model) {
            if (mView != null) {
                // Passes the response data's getResModels list to the view exactly as received.
                mView.onTaskFinishRateList(model.getData().getResModels());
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

    private class RequestTaskYearSummaryObserver extends DefaultObserver<TaskYearSummaryModel> {

        @Override
        public void onNext(TaskYearSummaryModel model) {
            if (mView != null) {
                // Each month's summary goes to its own view callback, apart from the day-level
                // results.
                mView.onTaskYearSummary(model.getData().getResModels());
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

    private class RequestTaskMonthDaySummaryObserver extends DefaultObserver<TaskMonthDaySummaryModel> {

        @Override
        public void onNext(TaskMonthDaySummaryModel model) {
            if (mView != null) {
                // The per-type rows for the chosen day go to the third callback.
                mView.onTaskMonthDaySummary(model.getData().getResModels());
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
