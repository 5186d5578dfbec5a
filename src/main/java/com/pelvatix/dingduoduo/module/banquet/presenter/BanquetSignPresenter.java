/*
 * Loads the store's staff list for the banquet signing screen and gives it to the view. The other
 * methods are pure helpers over lists the screen already holds: checking a deposit list for a
 * positive amount, narrowing staff to the logged-in user, building a sorted first-letter index and
 * picking the staff under one letter. The only state is the use case of the latest staff request,
 * which destroy disposes.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import android.text.TextUtils;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreUserServiceListUseCase;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetSignView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 宴会单签约页：担保人候选（门店员工）与定金判断
 */
public class BanquetSignPresenter extends BasePresenter<BanquetSignView> {

    private GetStoreUserServiceListUseCase mGetStoreUserServiceListUseCase;

    public void requestStoreUserServiceList() {
        // A new use case is created on every call, and the field keeps only the latest one, which
        // is the one destroy disposes.
        mGetStoreUserServiceListUseCase = App.getDingduoduoService().create(GetStoreUserServiceListUseCase.class);
        mGetStoreUserServiceListUseCase.execute(new DefaultObserver<StoreUserServiceListModel>() {
            @Override
            public void onNext(StoreUserServiceListModel value) {
                // The reply can arrive after the view is gone, hence the check. A missing data
                // block or list reaches the view as an empty list, so the view never gets null.
                if (mView == null) return;
                mView.getStoreUserServiceList(value.getData() == null || value.getData().getResModels() == null
                        ? new ArrayList<>() : value.getData().getResModels());
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // Errors go to ErrorUtil only while a view is there to supply the context.
                    ErrorUtil.getInstance().handle(mView.getContext(), e);
                }
            }
        }, new GetStoreUserServiceListUseCase.Params.Builder().build());
    }

    /**
     * True when at least one deposit has an amount above 0.
     */
    public boolean isHaveDepositMoney(List<BanquetOrderDetailResModel.BanquetDepositModel> depositList) {
        if (depositList != null) {
            for (BanquetOrderDetailResModel.BanquetDepositModel depositModel : depositList) {
                // Example: amounts 0, 0, 50 give true at the third deposit, while all zeros or a
                // null or empty list give false, so zero-amount deposits do not count.
                if (depositModel.getAmount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the logged-in user may be chosen as guarantor.
     */
    public List<StoreUserServiceListModel.StoreUserServiceModel> filterOnlyMineAssurance(List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList) {
        List<StoreUserServiceListModel.StoreUserServiceModel> list = new ArrayList<>();
        // Staff are matched by id against the cached login user. The result is always a new list,
        // empty when that user is not in the list or the list is null.
        int loginUserID = DataCacheUtil.getInstance().getLoginUserBean().getId();
        if (userServiceList != null) {
            for (StoreUserServiceListModel.StoreUserServiceModel model : userServiceList) {
                if (model.getId() == loginUserID) {
                    list.add(model);
                }
            }
        }
        return list;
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
        // This is natural String order by UTF-16 code units, so uppercase letters sort before
        // lowercase. Example: C, A, empty, C gives [A, C].
        Collections.sort(letters, String::compareTo);
        return letters;
    }

    public List<StoreUserServiceListModel.StoreUserServiceModel> getUserServiceListByFirstLetter(String firstLetter, List<StoreUserServiceListModel.StoreUserServiceModel> userServiceList) {
        List<StoreUserServiceListModel.StoreUserServiceModel> list = new ArrayList<>();
        if (userServiceList != null) {
            for (StoreUserServiceListModel.StoreUserServiceModel model : userServiceList) {
                // equals is called on firstLetter, so it must not be null, and staff with a null
                // letter never match.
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
        if (mGetStoreUserServiceListUseCase != null) mGetStoreUserServiceListUseCase.dispose();
    }
}
