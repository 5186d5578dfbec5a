/*
 * Loads the departments, the department staff and the store staff for the preparation screen, and
 * groups or indexes those lists for display. The department requests use the logged-in user's shop
 * id. Every request creates its own use case and registers its observer in mObservers, which
 * destroy disposes all at once. The grouping and letter helpers are pure functions over lists the
 * screen already holds.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import android.text.TextUtils;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetDepartmentListUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetDepartmentUserListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreUserServiceListUseCase;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.DepartmentListResMode;
import com.pelvatix.data.model.place.DepartmentUserListResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.ModifyBanquetPrepareView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.observers.DisposableObserver;

/**
 * 筹办事项：部门、部门人员和门店员工
 */
public class ModifyBanquetPreparePresenter extends BasePresenter<ModifyBanquetPrepareView> {

    /**
     * The use cases are not kept, so this list is the only handle for cancelling requests.
     * Observers build up here, one per request, until destroy.
     */
    private final List<DisposableObserver<?>> mObservers = new ArrayList<>();

    /**
     * Returns the same observer so the call can wrap the execute argument inline.
     */
    private <T> DisposableObserver<T> track(DisposableObserver<T> observer) {
        mObservers.add(observer);
        return observer;
    }

    /**
     * Read from the cached login user on each call, so a different logged-in user changes the shop
     * sent.
     */
    private int shopID() {
        return DataCacheUtil.getInstance().getLoginUserBean().getShopID();
    }

    public void requestDepartmentList() {
        GetDepartmentListUseCase useCase = App.getDingduoduoService().create(GetDepartmentListUseCase.class);
        useCase.execute(track(new ErrorObserver<DepartmentListResMode>() {
            @Override
            public void onNext(DepartmentListResMode value) {
                if (mView == null) return;
                // A missing data block or list reaches the view as an empty list.
                mView.getDepartmentList(value.getData() == null || value.getData().getResModels() == null
                        ? new ArrayList<>() : value.getData().getResModels());
            }
        }), new GetDepartmentListUseCase.Params.Builder().shopID(shopID()).build());
    }

    public void requestDepartmentUserList() {
        GetDepartmentUserListUseCase useCase = App.getDingduoduoService().create(GetDepartmentUserListUseCase.class);
        useCase.execute(track(new ErrorObserver<DepartmentUserListResModel>() {
            @Override
            public void onNext(DepartmentUserListResModel value) {
                if (mView == null) return;
                // A missing data block or list reaches the view as an empty list.
                mView.onDepartmentUserList(value.getData() == null || value.getData().getResModels() == null
                        ? new ArrayList<>() : value.getData().getResModels());
            }
        }), new GetDepartmentUserListUseCase.Params.Builder().shopID(shopID()).build());
    }

    public void requestStoreUserServiceList() {
        GetStoreUserServiceListUseCase useCase = App.getDingduoduoService().create(GetStoreUserServiceListUseCase.class);
        useCase.execute(track(new ErrorObserver<StoreUserServiceListModel>() {
            @Override
            public void onNext(StoreUserServiceListModel value) {
                if (mView == null) return;
                mView.getStoreUserServiceList(value.getData() == null || value.getData().getResModels() == null
                        ? new ArrayList<>() : value.getData().getResModels());
            }
        }), new GetStoreUserServiceListUseCase.Params.Builder().build());
    }

    /**
     * The users grouped by department name, departments in order of first appearance.
     */
    public List<Map.Entry<String, List<DepartmentUserListResModel.UserModel>>> getDepartmentUserMapList(List<DepartmentUserListResModel.UserModel> userList) {
        // LinkedHashMap keeps departments in first-seen order. Example: A in Kitchen, B in Hall, C
        // in Kitchen gives [Kitchen: A, C] then [Hall: B].
        Map<String, List<DepartmentUserListResModel.UserModel>> map = new LinkedHashMap<>();
        if (userList != null) {
            for (DepartmentUserListResModel.UserModel user : userList) {
                // A null department name is grouped with users whose name is empty.
                String name = user.getDepartmentName() == null ? "" : user.getDepartmentName();
                List<DepartmentUserListResModel.UserModel> list = map.get(name);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(name, list);
                }
                list.add(user);
            }
        }
        // The entries are copied into a list so the caller can index them by position.
        return new ArrayList<>(map.entrySet());
    }

    public List<String> getUserServiceFirstLetterList(List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList) {
        List<String> letters = new ArrayList<>();
        if (userServiceList != null) {
            for (StoreUserServiceListModel.StoreUserServiceModel model : userServiceList) {
                // Null or empty letters are skipped, and each letter is kept once.
                if (!TextUtils.isEmpty(model.getFirstLetter()) && !letters.contains(model.getFirstLetter())) {
                    letters.add(model.getFirstLetter());
                }
            }
        }
        // Natural String order puts uppercase before lowercase. Example: C, A, C gives [A, C].
        Collections.sort(letters, String::compareTo);
        return letters;
    }

    public List<StoreUserServiceListModel.StoreUserServiceModel> getUserServiceListByFirstLetter(String firstLetter, List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList) {
        List<StoreUserServiceListModel.StoreUserServiceModel> list = new ArrayList<>();
        if (userServiceList != null) {
            for (StoreUserServiceListModel.StoreUserServiceModel model : userServiceList) {
                // equals is called on firstLetter, so it must not be null.
                if (firstLetter.equals(model.getFirstLetter())) {
                    list.add(model);
                }
            }
        }
        return list;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Disposes the observers of every request made, then clears the list so a second destroy
        // does nothing.
        for (DisposableObserver<?> observer : mObservers) {
            observer.dispose();
        }
        mObservers.clear();
    }

    /**
     * Shared error handling: an error is reported only while a view exists, and subclasses supply
     * only onNext.
     */
    private class ErrorObserver<T> extends DefaultObserver<T> {
        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }
}
