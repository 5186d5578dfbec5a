/*
 * Each of the four board requests creates a fresh use case, stores it in its own field and runs it
 * with an anonymous DefaultObserver. That observer forwards non-null data to the matching view
 * callback; every failure goes through the shared onFailed helper. Shop switching is delegated to
 * a LoginPresenter that is created lazily and reused, and is pointed at this presenter's view.
 * destroy tears down the login presenter and every use case that was created.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.KanBanTableListUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.QueryAppScheduleKanBanUseCase;
import com.pelvatix.core.domain.interactor.usecase.rank.GetBanquetDashboardUseCase;
import com.pelvatix.core.domain.interactor.usecase.rank.GetFoodDashboardUseCase;
import com.pelvatix.data.model.banquet.TableBoardWrapModel;
import com.pelvatix.data.model.banquet.TableDateWrapModel;
import com.pelvatix.data.model.rank.BanquetDashboardModel;
import com.pelvatix.data.model.rank.FoodDashboardModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.login.LoginPresenter;
import com.pelvatix.dingduoduo.module.order.view.ElectronicLargeScreenView;

/**
 * Data of the large-screen boards: the day board of tables, the month schedule, the food and the
 * banquet dashboards. Switching shop logs in to the picked shop through the login chain.
 */
public class ElectronicLargeScreenPresenter extends BasePresenter<ElectronicLargeScreenView> {

    /**
     * Each of these four fields holds only the latest use case of its kind; a repeated request
     * overwrites it, and destroy disposes whatever is stored at that moment.
     */
    private KanBanTableListUseCase mKanBanTableListUseCase;
    private QueryAppScheduleKanBanUseCase mQueryAppScheduleKanBanUseCase;
    private GetFoodDashboardUseCase mGetFoodDashboardUseCase;
    private GetBanquetDashboardUseCase mGetBanquetDashboardUseCase;
    /**
     * Created on the first companyLogin and reused afterwards; it stays null if companyLogin is
     * never called, which destroy allows for.
     */
    private LoginPresenter mLoginPresenter;

    /**
     * Logs in to the shop whose accounts the view returns; the view hears loginSuccess,
     * loginFailed or noAppPermission.
     */
    public void companyLogin() {
        if (mLoginPresenter == null) {
            // The tag string is passed as it stands to LoginPresenter; this class does nothing
            // else with it.
            mLoginPresenter = new LoginPresenter("electronic_large_screen");
        }
        // The view is set again on every call, so the login callbacks reach the view this
        // presenter currently holds.
        mLoginPresenter.setView(mView);
        mLoginPresenter.companyLogin();
    }

    /**
     * Shared by all four board observers. It hides loading, although none of the request methods
     * shows it, and then passes the error to ErrorUtil while the view is still attached.
     */
    private void onFailed(Throwable e) {
        if (mView == null) return;
        mView.hideLoading();
        ErrorUtil.getInstance().handle(mView.getContext(), e);
    }

    public void requestKanBanTableList(int areaID, int mealDate, int mealTimeTypeID) {
        mKanBanTableListUseCase = App.getDingduoduoService().create(KanBanTableListUseCase.class);
        KanBanTableListUseCase.Params params = new KanBanTableListUseCase.Params.Builder()
                .areaID(areaID)
                .mealDate(mealDate)
                .mealTimeTypeID(mealTimeTypeID)
                .build();
        mKanBanTableListUseCase.execute(new DefaultObserver<TableBoardWrapModel>() {
            @Override
            public void onNext(TableBoardWrapModel model) {
                // super.onNext runs first so DefaultObserver's own handling still happens before
                // the view is updated.
                super.onNext(model);
                // A response without data changes nothing, so the view keeps whatever board it
                // showed before.
                if (mView == null || model.getData() == null) return;
                mView.showKanBanTableList(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                // DefaultObserver's onError runs first, then onFailed reports the error to the
                // view.
                super.onError(e);
                onFailed(e);
            }
        }, params);
    }

    public void requestQueryAppScheduleKanBan(int startDate, int endDate) {
        mQueryAppScheduleKanBanUseCase = App.getDingduoduoService().create(QueryAppScheduleKanBanUseCase.class);
        QueryAppScheduleKanBanUseCase.Params params = new QueryAppScheduleKanBanUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .build();
        mQueryAppScheduleKanBanUseCase.execute(new DefaultObserver<TableDateWrapModel>() {
            @Override
            public void onNext(TableDateWrapModel model) {
                super.onNext(model);
                // Same pattern as the day board: a null data object leaves the month schedule
                // unchanged.
                if (mView == null || model.getData() == null) return;
                mView.showQueryAppScheduleKanBan(model.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onFailed(e);
            }
        }, params);
    }

    public void requestFoodDashboard(String startDate, String endDate, String userServiceIDs) {
        mGetFoodDashboardUseCase = App.getDingduoduoService().create(GetFoodDashboardUseCase.class);
        GetFoodDashboardUseCase.Params params = new GetFoodDashboardUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .userServiceIDs(userServiceIDs)
                .build();
        mGetFoodDashboardUseCase.execute(new DefaultObserver<FoodDashboardModel>() {
            @Override
            public void onNext(FoodDashboardModel model) {
                super.onNext(model);
                if (mView == null || model.getData() == null) return;
                // Only the data object is checked; getResModel may still be null when it is passed
                // to the view.
                mView.onFoodDashboard(model.getData().getResModel());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onFailed(e);
            }
        }, params);
    }

    public void requestBanquetDashboard(int dateFlag, String startDate, String endDate, String userServiceIDs) {
        mGetBanquetDashboardUseCase = App.getDingduoduoService().create(GetBanquetDashboardUseCase.class);
        GetBanquetDashboardUseCase.Params params = new GetBanquetDashboardUseCase.Params.Builder()
                .dateFlag(dateFlag)
                .startDate(startDate)
                .endDate(endDate)
                .userServiceIDs(userServiceIDs)
                .build();
        mGetBanquetDashboardUseCase.execute(new DefaultObserver<BanquetDashboardModel>() {
            @Override
            public void onNext(BanquetDashboardModel model) {
                super.onNext(model);
                if (mView == null || model.getData() == null) return;
                // As with the food dashboard, a null resModel inside non-null data is passed on to
                // the view.
                mView.onBanquetDashboard(model.getData().getResModel());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onFailed(e);
            }
        }, params);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The login presenter is destroyed too, so a shop login still in progress is torn down
        // along with the board requests.
        if (mLoginPresenter != null) mLoginPresenter.destroy();
        if (mKanBanTableListUseCase != null) mKanBanTableListUseCase.dispose();
        if (mQueryAppScheduleKanBanUseCase != null) mQueryAppScheduleKanBanUseCase.dispose();
        if (mGetFoodDashboardUseCase != null) mGetFoodDashboardUseCase.dispose();
        if (mGetBanquetDashboardUseCase != null) mGetBanquetDashboardUseCase.dispose();
    }
}
