/*
 * Loads the shop's monthly task summary in two forms, by task type or by worker, each through its
 * own use case. Both requests show loading, create a fresh use case, store it, and pass the whole
 * reply model to the view without checking its data. destroy disposes both after the base
 * teardown. The two requests share nothing and may run in any order.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.GetTaskMonthSummaryUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetWorkerMonthSummaryUseCase;
import com.pelvatix.data.model.manage.TaskMonthSummaryModel;
import com.pelvatix.data.model.manage.WorkerMonthSummaryModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.ManagerTaskView;

/**
 * The shop's task summary of a month, by task type or by worker.
 */
public class ManagerTaskPresenter extends BasePresenter<ManagerTaskView> {

    /**
     * Each field holds the use case of the latest request of its kind; destroy disposes whatever
     * is held here.
     */
    private GetTaskMonthSummaryUseCase mGetTaskMonthSummaryUseCase;
    private GetWorkerMonthSummaryUseCase mGetWorkerMonthSummaryUseCase;

    public void requestTaskMonthSummary(int year, int month) {
        mView.showLoading();
        mGetTaskMonthSummaryUseCase = App.getDingduoduoService().create(GetTaskMonthSummaryUseCase.class);
        mGetTaskMonthSummaryUseCase.execute(new ViewObserver<TaskMonthSummaryModel>(() -> mView) {
            @Override
            void onResult(TaskMonthSummaryModel model) {
                // The full model reaches the view even when its data is missing, so null handling
                // is left to the view.
                mView.onTaskMonthSummary(model);
            }
        }, new GetTaskMonthSummaryUseCase.Params.Builder().year(year).month(month).build());
    }

    public void requestWorkerMonthSummary(int year, int month) {
        mView.showLoading();
        mGetWorkerMonthSummaryUseCase = App.getDingduoduoService().create(GetWorkerMonthSummaryUseCase.class);
        mGetWorkerMonthSummaryUseCase.execute(new ViewObserver<WorkerMonthSummaryModel>(() -> mView) {
            @Override
            void onResult(WorkerMonthSummaryModel model) {
                // Like the task summary, the worker summary goes to the view unchecked.
                mView.onWorkerMonthSummary(model);
            }
        }, new GetWorkerMonthSummaryUseCase.Params.Builder().year(year).month(month).build());
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mGetTaskMonthSummaryUseCase, mGetWorkerMonthSummaryUseCase);
    }
}
