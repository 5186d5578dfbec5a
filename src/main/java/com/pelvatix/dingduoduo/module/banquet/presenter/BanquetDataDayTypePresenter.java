/*
 * Loads one day's banquet board for a meal-time type, a date string and a service user. Loading is
 * shown while the use case, created on first use, runs, and only non-null data is passed to the
 * view. The view's attachment is checked before the request and again when each result arrives.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.GetBanquetDataDayUseCase;
import com.pelvatix.data.model.place.BanquetDataDayModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetDataDayTypeView;

/**
 * Day board of one meal type tab (0 = all).
 */
public class BanquetDataDayTypePresenter extends BasePresenter<BanquetDataDayTypeView> {

    private GetBanquetDataDayUseCase mGetBanquetDataDayUseCase;

    /**
     * Returns before showing loading or creating the use case if no view is attached.
     */
    public void requestBanquetDataDay(long mealTimeTypeID, String statDate, long userServiceID) {
        if (mView == null) return;
        mView.showLoading();
        if (mGetBanquetDataDayUseCase == null) {
            mGetBanquetDataDayUseCase = App.getDingduoduoService().create(GetBanquetDataDayUseCase.class);
        }
        GetBanquetDataDayUseCase.Params params = new GetBanquetDataDayUseCase.Params.Builder()
                .mealTimeTypeID(mealTimeTypeID)
                .statDate(statDate)
                .userServiceID(userServiceID)
                .build();
        mGetBanquetDataDayUseCase.execute(new BanquetDataDayObserver(), params);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetBanquetDataDayUseCase != null) {
            mGetBanquetDataDayUseCase.dispose();
        }
    }

    private final class BanquetDataDayObserver extends DefaultObserver<BanquetDataDayModel> {
        @Override
        public void onNext(BanquetDataDayModel model) {
            if (mView == null) return;
            mView.hideLoading();
            // Null data still hides loading but leaves the previous board on screen.
            if (model.getData() != null) {
                mView.showDayData(model.getData());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            mView.hideLoading();
            // Loading is hidden before the error is handled, so a failed load never leaves the
            // spinner showing.
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
