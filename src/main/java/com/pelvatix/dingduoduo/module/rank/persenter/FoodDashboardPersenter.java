/*
 * Loads the food dashboard and the store's staff list through use cases, and hands each result to
 * the attached view. Before the dashboard reaches the view, each lose cause gets a colour resource
 * by its index from LOSE_CAUSE_COLORS, an array BanquetDashboardPersenter reads as well. Each
 * request method creates a fresh use case, starts it, then shows loading, and the observer hides
 * loading on result or error. destroy disposes the latest use case of each kind, and observers
 * skip work once mView is null.
 */
package com.pelvatix.dingduoduo.module.rank.persenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreUserServiceListUseCase;
import com.pelvatix.core.domain.interactor.usecase.rank.GetFoodDashboardUseCase;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.data.model.rank.FoodDashboardModel;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.rank.view.FoodDashboardView;

import java.util.List;

/**
 * 料理看板
 */
public class FoodDashboardPersenter extends BasePresenter<FoodDashboardView> {

    /**
     * 输单原因的颜色资源，按顺序分给各原因（灰色留给“其他”和“暂无数据”）
     */
    static final int[] LOSE_CAUSE_COLORS = {R.color.red_f0, R.color.yellow_f9, R.color.green_a9, R.color.blue_46, R.color.brown_b0,
            R.color.color_03C090, R.color.text_color_supper, R.color.color_FDCB9E, R.color.color_CCEABB, R.color.color_BDE7F3};

    /**
     * Replaced on every requestFoodDashboard call, so destroy can dispose only the most recent
     * one.
     */
    private GetFoodDashboardUseCase mGetFoodDashboardUseCase;

    private GetStoreUserServiceListUseCase mGetStoreUserServiceListUseCase;

    public void requestFoodDashboard(String startDate, String endDate, String userServiceIds) {
        // The dates and userServiceIds are passed on unchanged as strings.
        mGetFoodDashboardUseCase = App.getDingduoduoService().create(GetFoodDashboardUseCase.class);
        GetFoodDashboardUseCase.Params params = new GetFoodDashboardUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .userServiceIDs(userServiceIds)
                .build();
        // Loading is shown after execute. Both observer paths hide it.
        mGetFoodDashboardUseCase.execute(new RequestFoodDashboardObserver(), params);
        mView.showLoading();
    }

    /**
     * 门店接单人员，用于按人员筛选
     */
    public void requestStoreUserServiceList() {
        // Takes no parameters. The staff list lets the view offer a filter whose selection returns
        // as userServiceIds.
        mGetStoreUserServiceListUseCase = App.getDingduoduoService().create(GetStoreUserServiceListUseCase.class);
        GetStoreUserServiceListUseCase.Params params = new GetStoreUserServiceListUseCase.Params.Builder()
                .build();
        mGetStoreUserServiceListUseCase.execute(new RequestStoreUserServiceListObserver(), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Each dispose is guarded because either request may never have been made.
        if (mGetFoodDashboardUseCase != null) {
            mGetFoodDashboardUseCase.dispose();
        }
        if (mGetStoreUserServiceListUseCase != null) {
            mGetStoreUserServiceListUseCase.dispose();
        }
    }

    private class RequestFoodDashboardObserver extends DefaultObserver<FoodDashboardModel> {

        @Override
        public void onNext(FoodDashboardModel model) {
            if (mView != null) {
                // The causes are coloured in place, before onFoodDashboard, so the view receives
                // them already coloured.
                List<FoodDashboardModel.LoseCauseModel> causes = model.getData().getResModel().getLoseCauseModels();
                // Index i gets colour i modulo 10, the array's length, so with 12 causes the last
                // two reuse the first two colours.
                for (int i = 0; i < causes.size(); i++) causes.get(i).setColor(LOSE_CAUSE_COLORS[i % LOSE_CAUSE_COLORS.length]);
                mView.onFoodDashboard(model.getData().getResModel());
                mView.hideLoading();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                // Loading is hidden before ErrorUtil handles the error with the view's context.
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    private class RequestStoreUserServiceListObserver extends DefaultObserver<StoreUserServiceListModel> {

        @Override
        public void onNext(StoreUserServiceListModel model) {
            if (mView != null) {
                // The staff models go to the view as returned, then loading is hidden.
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
