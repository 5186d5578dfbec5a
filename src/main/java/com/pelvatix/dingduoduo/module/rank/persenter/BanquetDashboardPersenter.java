/*
 * Loads the banquet dashboard and the store's order-taking staff list through use cases, and hands
 * each result to the attached view. Each request method builds a fresh use case, starts it with an
 * observer, then shows loading. The observer hides loading on success and on failure. Only the
 * latest use case of each kind is kept, so destroy disposes that one. Observers check mView first
 * because a result can arrive after the view is gone.
 */
package com.pelvatix.dingduoduo.module.rank.persenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreUserServiceListUseCase;
import com.pelvatix.core.domain.interactor.usecase.rank.GetBanquetDashboardUseCase;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.rank.BanquetDashboardModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.rank.view.BanquetDashboardView;

import java.util.List;

/**
 * 宴会看板
 */
public class BanquetDashboardPersenter extends BasePresenter<BanquetDashboardView> {

    /**
     * Replaced on every requestBanquetDashboard call, so this holds only the most recent request's
     * use case.
     */
    private GetBanquetDashboardUseCase mGetBanquetDashboardUseCase;

    private GetStoreUserServiceListUseCase mGetStoreUserServiceListUseCase;

    public void requestBanquetDashboard(int dateFlag, String startDate, String endDate, String userServiceIds) {
        // dateFlag, the two dates and userServiceIds are passed to the params unchanged. No
        // parsing happens here, unlike the report presenters, which turn dates into ints.
        mGetBanquetDashboardUseCase = App.getDingduoduoService().create(GetBanquetDashboardUseCase.class);
        GetBanquetDashboardUseCase.Params params = new GetBanquetDashboardUseCase.Params.Builder()
                .dateFlag(dateFlag)
                .startDate(startDate)
                .endDate(endDate)
                .userServiceIDs(userServiceIds)
                .build();
        // Loading is shown after the request starts. Both onNext and onError call hideLoading, so
        // the loading state shown for this request is cleared whichever way it ends.
        mGetBanquetDashboardUseCase.execute(new RequestBanquetDashboardObserver(), params);
        mView.showLoading();
    }

    /**
     * 门店接单人员，用于按人员筛选
     */
    public void requestStoreUserServiceList() {
        // The staff request takes no parameters. Its list feeds the view's filter by staff, and
        // the selection comes back later as userServiceIds.
        mGetStoreUserServiceListUseCase = App.getDingduoduoService().create(GetStoreUserServiceListUseCase.class);
        GetStoreUserServiceListUseCase.Params params = new GetStoreUserServiceListUseCase.Params.Builder()
                .build();
        mGetStoreUserServiceListUseCase.execute(new RequestStoreUserServiceListObserver(), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null checks skip use cases that were never requested. dispose then stops delivery
        // from any request still pending.
        if (mGetBanquetDashboardUseCase != null) {
            mGetBanquetDashboardUseCase.dispose();
        }
        if (mGetStoreUserServiceListUseCase != null) {
            mGetStoreUserServiceListUseCase.dispose();
        }
    }

    private class RequestBanquetDashboardObserver extends DefaultObserver<BanquetDashboardModel> {

        @Override
        public void onNext(BanquetDashboardModel model) {
            if (mView != null) {
                // Each lose cause gets a colour resource by its index, cycling through
                // FoodDashboardPersenter.LOSE_CAUSE_COLORS. With that array's ten entries, index
                // 10 reuses the first colour. Colours are set before the model is handed to the
                // view.
                List<BanquetDashboardModel.LoseCauseModel> causes = model.getData().getResModel().getLoseCauseList();
                for (int i = 0; i < causes.size(); i++) causes.get(i).setColor(FoodDashboardPersenter.LOSE_CAUSE_COLORS[i % FoodDashboardPersenter.LOSE_CAUSE_COLORS.length]);
                mView.onBanquetDashboard(model.getData().getResModel());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                // Loading is hidden before the error goes to ErrorUtil with the view's context.
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    private class RequestStoreUserServiceListObserver extends DefaultObserver<StoreUserServiceListModel> {

        @Override
        public void onNext(StoreUserServiceListModel model) {
            if (mView != null) {
                // The staff models are handed to the view as returned, and loading is hidden after
                // the view has them.
                mView.onStoreUserServiceList(model.getData().getResModels());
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
