package com.pelvatix.dingduoduo.module.manager.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.manage.ConfirmTaskUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.DeleteTaskUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.ExecuteTaskUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetExecutorListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetMyCreateTaskListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetMyTaskListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetTaskFinishRateListUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetWorkerTaskListUseCase;
import com.pelvatix.core.domain.interactor.usecase.message.ModifyMessageStatusUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.manage.ExcutorListModel;
import com.pelvatix.data.model.manage.TaskFinishRateListModel;
import com.pelvatix.data.model.manage.TaskListModel;
import com.pelvatix.data.model.manage.TaskModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.HomeTaskView;

import java.util.ArrayList;

/**
 * Task centre: my tasks, the tasks I created and the workers' tasks, with confirm, delete and
 * execute.
 */
public class HomeTaskPresenter extends BasePresenter<HomeTaskView> {

    /** Tasks per page of the task lists. */
    static final int PAGE_SIZE = 20;
    /** Message type of a task message (JPush type 16). */
    private static final int MESSAGE_TYPE_TASK = 16;

    private ModifyMessageStatusUseCase mModifyMessageStatusUseCase;
    private GetTaskFinishRateListUseCase mGetTaskFinishRateListUseCase;
    private GetExecutorListUseCase mGetExecutorListUseCase;
    private GetMyTaskListUseCase mGetMyTaskListUseCase;
    private GetMyCreateTaskListUseCase mGetMyCreateTaskListUseCase;
    private GetWorkerTaskListUseCase mGetWorkerTaskListUseCase;
    private ConfirmTaskUseCase mConfirmTaskUseCase;
    private DeleteTaskUseCase mDeleteTaskUseCase;
    private ExecuteTaskUseCase mExecuteTaskUseCase;

    /**
     * Marks the task message that opened the screen as read. Nothing is shown either way.
     */
    public void modifyMessageStatus(int taskID) {
        // The task id goes into the order-id field with type 16. With an empty DefaultObserver,
        // nothing from the result reaches the view.
        mModifyMessageStatusUseCase = App.getDingduoduoService().create(ModifyMessageStatusUseCase.class);
        mModifyMessageStatusUseCase.execute(new DefaultObserver<>(), new ModifyMessageStatusUseCase.Params.Builder()
                .setOrderId(taskID)
                .setOrderType(MESSAGE_TYPE_TASK)
                .build());
    }

    /**
     * @param workerId 0 for all workers
     */
    public void requestTaskFinishRateList(int workerId, int year, int month) {
        // Unlike the other view-bound requests here, this one shows no loading before it starts.
        mGetTaskFinishRateListUseCase = App.getDingduoduoService().create(GetTaskFinishRateListUseCase.class);
        mGetTaskFinishRateListUseCase.execute(new ViewObserver<TaskFinishRateListModel>(() -> mView) {
            @Override
            void onResult(TaskFinishRateListModel model) {
                // A missing data block or a missing list becomes an empty list, so the view never
                // receives null.
                mView.onTaskFinishRateList(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetTaskFinishRateListUseCase.Params.Builder()
                .shopUserID(workerId)
                .year(year)
                .month(month)
                .build());
    }

    public void requestExcutorList() {
        mView.showLoading();
        mGetExecutorListUseCase = App.getDingduoduoService().create(GetExecutorListUseCase.class);
        mGetExecutorListUseCase.execute(new ViewObserver<ExcutorListModel>(() -> mView) {
            @Override
            void onResult(ExcutorListModel model) {
                // Takes no filter at all: the builder is built empty, and the result gets the same
                // empty-list default as the rate list.
                mView.onExcutorList(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetExecutorListUseCase.Params.Builder().build());
    }

    /**
     * @param taskStatus -1 for every status
     * @param taskType   0 for every type
     */
    public void requestMyTaskList(int startDate, int endDate, int taskStatus, int taskType, int pageNo) {
        // Every argument is passed through as given, and the page size is always PAGE_SIZE. For
        // example, taskStatus -1 with taskType 0 asks for every task between startDate and
        // endDate.
        mView.showLoading();
        mGetMyTaskListUseCase = App.getDingduoduoService().create(GetMyTaskListUseCase.class);
        mGetMyTaskListUseCase.execute(new TaskListObserver(), new GetMyTaskListUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .taskStatus(taskStatus)
                .taskType(taskType)
                .pageNo(pageNo)
                .pageSize(PAGE_SIZE)
                .build());
    }

    /**
     * The builder here has no task-type filter. Status, dates and paging are sent the same way as
     * in requestMyTaskList.
     */
    public void requestMyCreateTaskList(int startDate, int endDate, int taskStatus, int pageNo) {
        mView.showLoading();
        mGetMyCreateTaskListUseCase = App.getDingduoduoService().create(GetMyCreateTaskListUseCase.class);
        mGetMyCreateTaskListUseCase.execute(new TaskListObserver(), new GetMyCreateTaskListUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .taskStatus(taskStatus)
                .pageNo(pageNo)
                .pageSize(PAGE_SIZE)
                .build());
    }

    /**
     * @param workerId 0 for all workers
     */
    public void requestWorkerTaskList(int workerId, int startDate, int endDate, int taskStatus, int taskType, int pageNo) {
        mView.showLoading();
        mGetWorkerTaskListUseCase = App.getDingduoduoService().create(GetWorkerTaskListUseCase.class);
        // workerId 0 widens the list to all workers, the same rule used by
        // requestTaskFinishRateList.
        mGetWorkerTaskListUseCase.execute(new TaskListObserver(), new GetWorkerTaskListUseCase.Params.Builder()
                .shopUserID(workerId)
                .startDate(startDate)
                .endDate(endDate)
                .taskStatus(taskStatus)
                .taskType(taskType)
                .pageNo(pageNo)
                .pageSize(PAGE_SIZE)
                .build());
    }

    /**
     * Only the task id is sent. On success the original model goes back to the view, so any server
     * reply is ignored.
     */
    public void requestConfirmTask(TaskModel model) {
        mView.showLoading();
        mConfirmTaskUseCase = App.getDingduoduoService().create(ConfirmTaskUseCase.class);
        mConfirmTaskUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel commonModel) {
                mView.onConfirmTask(model);
            }
        }, new ConfirmTaskUseCase.Params.Builder().id((int) model.getId()).build());
    }

    public void requestDeleteTask(TaskModel model) {
        mView.showLoading();
        mDeleteTaskUseCase = App.getDingduoduoService().create(DeleteTaskUseCase.class);
        mDeleteTaskUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel commonModel) {
                mView.onDeleteTask(model);
            }
        }, new DeleteTaskUseCase.Params.Builder().id((int) model.getId()).build());
    }

    /**
     * @param status 2 success, 3 fail
     */
    public void requestExecuteTask(TaskModel model, String taskRemark, int status) {
        // The remark is sent as the execution content, with status 2 for success or 3 for failure.
        // On success the view gets the original model back.
        mView.showLoading();
        mExecuteTaskUseCase = App.getDingduoduoService().create(ExecuteTaskUseCase.class);
        mExecuteTaskUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel commonModel) {
                mView.onExecuteTask(model);
            }
        }, new ExecuteTaskUseCase.Params.Builder()
                .id(model.getId())
                .taskExecuteContent(taskRemark)
                .taskStatus(status)
                .build());
    }

    /**
     * Shared by all three task-list requests. Its callback does not say which list a page belongs
     * to, so the view has to track what it last asked for.
     */
    private final class TaskListObserver extends ViewObserver<TaskListModel> {
        TaskListObserver() {
            // The supplier reads the presenter's mView each time it is called, so it follows the
            // view attached at callback time rather than the one present when the observer was
            // built.
            super(() -> mView);
        }

        @Override
        void onResult(TaskListModel model) {
            mView.onTaskList(model);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Use cases for requests that were never made are still null when passed here.
        ViewObserver.dispose(mModifyMessageStatusUseCase, mGetTaskFinishRateListUseCase, mGetExecutorListUseCase, mGetMyTaskListUseCase,
                mGetMyCreateTaskListUseCase, mGetWorkerTaskListUseCase, mConfirmTaskUseCase, mDeleteTaskUseCase, mExecuteTaskUseCase);
    }

}
