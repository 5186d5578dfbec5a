/*
 * Lists one worker's tasks for a date range, status and type, one page at a time, and lets the
 * user confirm a task or record its execution result. Each request shows the loading box, creates
 * its use case from App's service and replies through ViewObserver, which hides the box and shows
 * errors. The confirm and execute callbacks return the same TaskModel the caller passed, so the
 * view can update that task without reloading. destroy disposes the three use cases.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.usecase.manage.ConfirmTaskUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.ExecuteTaskUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetWorkerTaskListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.manage.TaskListModel;
import com.pelvatix.data.model.manage.TaskModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.WorkerTaskDetailView;

/**
 * A worker's tasks of a day or month and type; confirm a task or record its result.
 */
public class WorkerTaskDetailPresenter extends BasePresenter<WorkerTaskDetailView> {

    private GetWorkerTaskListUseCase mGetWorkerTaskListUseCase;
    private ConfirmTaskUseCase mConfirmTaskUseCase;
    private ExecuteTaskUseCase mExecuteTaskUseCase;

    /**
     * startDate and endDate go straight into the request. The page size comes from
     * HomeTaskPresenter.PAGE_SIZE, so this list pages the same way as the task centre.
     */
    public void requestWorkerTaskList(int userId, int startDate, int endDate, int taskStatus, int taskType, int pageNo) {
        mView.showLoading();
        mGetWorkerTaskListUseCase = App.getDingduoduoService().create(GetWorkerTaskListUseCase.class);
        mGetWorkerTaskListUseCase.execute(new ViewObserver<TaskListModel>(() -> mView) {
            @Override
            void onResult(TaskListModel model) {
                mView.onTaskList(model);
            }
        }, new GetWorkerTaskListUseCase.Params.Builder()
                .shopUserID(userId)
                .startDate(startDate)
                .endDate(endDate)
                .taskStatus(taskStatus)
                .taskType(taskType)
                .pageNo(pageNo)
                .pageSize(HomeTaskPresenter.PAGE_SIZE)
                .build());
    }

    public void requestConfirmTask(TaskModel taskModel) {
        mView.showLoading();
        // The confirm builder's id takes an int, so the task id is cast here, while the execute
        // request passes getId() unchanged.
        mConfirmTaskUseCase = App.getDingduoduoService().create(ConfirmTaskUseCase.class);
        mConfirmTaskUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel commonModel) {
                mView.onConfirmTask(taskModel);
            }
        }, new ConfirmTaskUseCase.Params.Builder().id((int) taskModel.getId()).build());
    }

    /**
     * @param judgeResult 2 success, 3 fail
     */
    public void requestExecuteTask(TaskModel taskModel, String taskResult, int judgeResult) {
        mView.showLoading();
        // judgeResult is sent as the task's new taskStatus, and taskResult as its execution
        // content.
        mExecuteTaskUseCase = App.getDingduoduoService().create(ExecuteTaskUseCase.class);
        mExecuteTaskUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel commonModel) {
                mView.onExecuteTask(taskModel);
            }
        }, new ExecuteTaskUseCase.Params.Builder()
                .id(taskModel.getId())
                .taskExecuteContent(taskResult)
                .taskStatus(judgeResult)
                .build());
    }

    @Override
    public void destroy() {
        super.destroy();
        ViewObserver.dispose(mGetWorkerTaskListUseCase, mConfirmTaskUseCase, mExecuteTaskUseCase);
    }
}
