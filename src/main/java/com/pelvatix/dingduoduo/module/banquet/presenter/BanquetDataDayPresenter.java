/*
 * Backs the day board screen with two independent network loads: the store's service-user list and
 * the good days between two date strings. Each use case is created on its first request and reused
 * afterwards. Each call gets a fresh observer, and destroy disposes only the use cases that were
 * created. Neither request shows a loading indicator, and results that reach a detached view are
 * dropped.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.GetCalendarGooddaysUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetStoreUserServiceListUseCase;
import com.pelvatix.data.model.order.CalendarGooddaysResModel;
import com.pelvatix.data.model.order.StoreUserServiceListModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataDayView;

/**
 * Day board host: loads the service users and the good days of the shown month.
 */
public class BanquetDataDayPresenter extends BasePresenter<BanquetDataDayView> {

    /**
     * Created by requestStoreUserServiceList; stays null if that is never called, which is why
     * destroy checks it.
     */
    private GetStoreUserServiceListUseCase mGetStoreUserServiceListUseCase;
    private GetCalendarGooddaysUseCase mGetCalendarGooddaysUseCase;

    public void requestStoreUserServiceList() {
        if (mGetStoreUserServiceListUseCase == null) {
            mGetStoreUserServiceListUseCase = App.getDingduoduoService().create(GetStoreUserServiceListUseCase.class);
        }
        // The builder sets no fields, so the request carries only the use case's defaults.
        mGetStoreUserServiceListUseCase.execute(new StoreUserServiceListObserver(),
                new GetStoreUserServiceListUseCase.Params.Builder().build());
    }

    public void requestGoodDays(String startDate, String endDate) {
        if (mGetCalendarGooddaysUseCase == null) {
            mGetCalendarGooddaysUseCase = App.getDingduoduoService().create(GetCalendarGooddaysUseCase.class);
        }
        GetCalendarGooddaysUseCase.Params params = new GetCalendarGooddaysUseCase.Params.Builder()
                .startDate(startDate)
                .endDate(endDate)
                .build();
        mGetCalendarGooddaysUseCase.execute(new GoodDaysObserver(), params);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetStoreUserServiceListUseCase != null) {
            mGetStoreUserServiceListUseCase.dispose();
        }
        if (mGetCalendarGooddaysUseCase != null) {
            mGetCalendarGooddaysUseCase.dispose();
        }
    }

    private final class StoreUserServiceListObserver extends DefaultObserver<StoreUserServiceListModel> {
        @Override
        public void onNext(StoreUserServiceListModel model) {
            if (mView == null) return;
            // A missing data wrapper becomes a null list instead of an exception, so the view must
            // treat null as no users.
            mView.getStoreUserServiceList(model.getData() == null ? null : model.getData().getResModels());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            // Failures are only reported; nothing held here is reset.
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }

    private final class GoodDaysObserver extends DefaultObserver<CalendarGooddaysResModel> {
        @Override
        public void onNext(CalendarGooddaysResModel model) {
            // A reply without data is ignored, so the view keeps the good days it already shows.
            if (mView == null || model.getData() == null) return;
            mView.showGoodDays(model.getData());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
