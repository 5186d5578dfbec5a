/*
 * Feeds the worker task summary screen with four independent requests: the executors to pick from,
 * a month's daily completion rates, a year's per-month summary, and a month's or day's summary by
 * task type. Each builds its use case from App's service, stores it in its own field and answers
 * through ViewObserver, which hides the loading box and shows errors. The requests may run in any
 * order or at the same time, since each has its own field and view callback. destroy disposes all
 * four.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.GetExecutorListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetTaskFinishRateListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetTaskMonthDaySummaryUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetTaskYearSummaryUseCase;
import com.pelvatix.data.model.manage.ExcutorListModel;
import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.data.model.manage.TaskMonthDaySummaryModel;
import com.pelvatix.data.model.manage.TaskYearSummaryModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.WorkerTaskSummaryView;

import java.util.ArrayList;

/**
 * One worker's task summary: the year by month, a month or day by task type, and the daily
 * completion rates.
 */
public class WorkerTaskSummaryPresenter extends BasePresenter<WorkerTaskSummaryView> {

    private GetExecutorListUseCase mGetExecutorListUseCase;
    private GetTaskFinishRateListUseCase mGetTaskFinishRateListUseCase;
    private GetTaskYearSummaryUseCase mGetTaskYearSummaryUseCase;
    private GetTaskMonthDaySummaryUseCase mGetTaskMonthDaySummaryUseCase;

    public void requestExcutorList() {
        mGetExecutorListUseCase = App.getDingduoduoService().create(GetExecutorListUseCase.class);
        mGetExecutorListUseCase.execute(new ViewObserver<ExcutorListModel>(() -> mView) {
            @Override
            void onResult(ExcutorListModel model) {
                // Unlike the other three requests, a missing data block gives the view null, and a
                // null result list is passed on as it is rather than as an empty list.
                mView.onExcutorList(model.getData() != null ? model.getData().getResModels() : null);
            }
        }, new GetExecutorListUseCase.Params.Builder().build());
    }

    public void requestTaskFinishRateList(int userId, int year, int month) {
        // This request and the year summary show no loading box, yet ViewObserver still calls
        // hideLoading when they finish.
        mGetTaskFinishRateListUseCase = App.getDingduoduoService().create(GetTaskFinishRateListUseCase.class);
        mGetTaskFinishRateListUseCase.execute(new ViewObserver<TaskFinishRateListModel>(() -> mView) {
            @Override
            void onResult(TaskFinishRateListModel model) {
                // Missing data or a missing list becomes an empty list, so the view always gets a
                // list to show.
                mView.onTaskFinishRateList(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetTaskFinishRateListUseCase.Params.Builder().shopUserID(userId).year(year).month(month).build());
    }

    public void requestTaskYearSummary(int userId, int year) {
        mGetTaskYearSummaryUseCase = App.getDingduoduoService().create(GetTaskYearSummaryUseCase.class);
        mGetTaskYearSummaryUseCase.execute(new ViewObserver<TaskYearSummaryModel>(() -> mView) {
            @Override
            void onResult(TaskYearSummaryModel model) {
                mView.onTaskYearSummary(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetTaskYearSummaryUseCase.Params.Builder().shopUserID(userId).year(year).build());
    }

    /**
     * @param day 0 for the whole month
     */
    public void requestTaskMonthDaySummary(int userId, int year, int month, int day) {
        // Only this request of the four shows the loading box.
        mView.showLoading();
        mGetTaskMonthDaySummaryUseCase = App.getDingduoduoService().create(GetTaskMonthDaySummaryUseCase.class);
        mGetTaskMonthDaySummaryUseCase.execute(new ViewObserver<TaskMonthDaySummaryModel>(() -> mView) {
            @Override
            void onResult(TaskMonthDaySummaryModel model) {
                mView.onTaskMonthDaySummary(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetTaskMonthDaySummaryUseCase.Params.Builder().shopUserID(userId).year(year).month(month).day(day).build());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null fields, left by requests that were never made, are skipped by ViewObserver.dispose.
        ViewObserver.dispose(mGetExecutorListUseCase, mGetTaskFinishRateListUseCase, mGetTaskYearSummaryUseCase,
                mGetTaskMonthDaySummaryUseCase);
    }
}
