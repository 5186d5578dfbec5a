/*
 * Presenter for the create-task screen. It loads the executor list, sends the new task, and groups
 * staff by first letter for the picker. Each of the two requests keeps its use case in a field so
 * destroy can dispose it. The letter helpers are plain functions over a list the view passes in
 * and touch no presenter state.
 */
package com.pelvatix.dingduoduo.module.manager.presenter;

import android.text.TextUtils;

import com.pelvatix.core.domain.interactor.usecase.manage.CreateTaskUseCase;
import com.pelvatix.core.domain.interactor.usecase.manage.GetExecutorListUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.manage.ExcutorListModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel.StoreUserServiceModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.module.manager.view.CreateTaskView;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a temporary task; supplies the executors to pick from, grouped by their first letter.
 */
public class CreateTaskPresenter extends BasePresenter<CreateTaskView> {

    private GetExecutorListUseCase mGetExecutorListUseCase;
    private CreateTaskUseCase mCreateTaskUseCase;

    /**
     * Shows loading and hands the executors to onExcutorList when they arrive.
     */
    public void requestExcutorList() {
        mView.showLoading();
        mGetExecutorListUseCase = App.getDingduoduoService().create(GetExecutorListUseCase.class);
        mGetExecutorListUseCase.execute(new ViewObserver<ExcutorListModel>(() -> mView) {
            @Override
            void onResult(ExcutorListModel model) {
                // A null data block or list is passed on as an empty list, so the view never
                // receives null.
                mView.onExcutorList(model.getData() != null && model.getData().getResModels() != null
                        ? model.getData().getResModels() : new ArrayList<>());
            }
        }, new GetExecutorListUseCase.Params.Builder().build());
    }

    /**
     * @param executor comma-ended list of the executors' user ids
     * @param modules  "0,2" also sends an SMS, "2" does not
     */
    public void requestCreateTask(String executor, String content, String taskExecuteDate, String manualName, String modules) {
        mView.showLoading();
        mCreateTaskUseCase = App.getDingduoduoService().create(CreateTaskUseCase.class);
        mCreateTaskUseCase.execute(new ViewObserver<CommonModel>(() -> mView) {
            @Override
            void onResult(CommonModel commonModel) {
                mView.onCreateTask();
            }
        }, new CreateTaskUseCase.Params.Builder()
                .executor(executor)
                .taskContent(content)
                .taskExecuteDate(taskExecuteDate)
                .manualName(manualName)
                .modules(modules)
                .build());
    }

    /**
     * The distinct first letters of the staff, in alphabetical order; staff without one are left
     * out.
     */
    public List<String> getUserServiceFirstLetterList(List<StoreUserServiceModel> userServiceList) {
        List<String> letters = new ArrayList<>();
        for (StoreUserServiceModel model : userServiceList) {
            String letter = model.getFirstLetter();
            if (!TextUtils.isEmpty(letter) && !letters.contains(letter.toUpperCase())) {
                letters.add(letter.toUpperCase());
            }
        }
        java.util.Collections.sort(letters);
        return letters;
    }

    /**
     * Returns the staff under one letter in their input order, or an empty list when none match.
     */
    public List<StoreUserServiceModel> getUserServiceListByFirstLetter(String letter, List<StoreUserServiceModel> userServiceList) {
        List<StoreUserServiceModel> list = new ArrayList<>();
        for (StoreUserServiceModel model : userServiceList) {
            // Case is ignored, to match the upper-cased letters above. A staff member with a null
            // letter never matches, and letter itself must not be null.
            if (letter.equalsIgnoreCase(model.getFirstLetter())) {
                list.add(model);
            }
        }
        return list;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposes both use cases after the base class has torn down.
        ViewObserver.dispose(mGetExecutorListUseCase, mCreateTaskUseCase);
    }
}
