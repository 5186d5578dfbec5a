/*
 * Loads two histories for one phone number in one marketing area: the activities it joined and the
 * coupons it received. Each request builds a use case from the app service, runs it with a private
 * observer, then shows the loading indicator. The observer hands the list from the response's data
 * to the view and hides the indicator, or hides it and passes the error to ErrorUtil. The two
 * requests are independent and share the one loading indicator. destroy disposes whatever use
 * cases were started.
 */
package com.pelvatix.dingduoduo.module.market.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.market.ListActivitiesHaveJoinedUseCase;
import com.pelvatix.core.domain.interactor.usecase.market.ListCouponHaveReceivedUseCase;
import com.pelvatix.data.model.market.MarketActivityJoinedWrapModel;
import com.pelvatix.data.model.market.TicketWrapModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.market.view.MarketHistoryView;

/**
 * 营销记录
 */
public class MarketHistoryPresenter extends BasePresenter<MarketHistoryView> {

    /**
     * Holds the use case from the latest requestJoinedActivities call; it stays null until the
     * first call, and destroy checks for that.
     */
    private ListActivitiesHaveJoinedUseCase mListActivitiesHaveJoinedUseCase;

    private ListCouponHaveReceivedUseCase mListCouponHaveReceivedUseCase;

    /**
     * 该手机号已参加的活动
     */
    public void requestJoinedActivities(String phone, long marketingAreaID) {
        // Every call builds a new use case and replaces the field, so destroy disposes only the
        // most recent one.
        mListActivitiesHaveJoinedUseCase = App.getDingduoduoService().create(ListActivitiesHaveJoinedUseCase.class);
        ListActivitiesHaveJoinedUseCase.Params params = new ListActivitiesHaveJoinedUseCase.Params.Builder()
                .phone(phone)
                .marketingAreaID(marketingAreaID)
                .build();
        mListActivitiesHaveJoinedUseCase.execute(new RequestJoinedActivitiesObserver(), params);
        mView.showLoading();
    }

    /**
     * 该手机号已领取的券
     */
    public void requestReceivedCoupons(String phone, long marketingAreaID) {
        mListCouponHaveReceivedUseCase = App.getDingduoduoService().create(ListCouponHaveReceivedUseCase.class);
        ListCouponHaveReceivedUseCase.Params params = new ListCouponHaveReceivedUseCase.Params.Builder()
                .phone(phone)
                .marketingAreaID(marketingAreaID)
                .build();
        mListCouponHaveReceivedUseCase.execute(new RequestReceivedCouponsObserver(), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Either request may never have been made, so each field is checked before dispose.
        if (mListActivitiesHaveJoinedUseCase != null) {
            mListActivitiesHaveJoinedUseCase.dispose();
        }
        if (mListCouponHaveReceivedUseCase != null) {
            mListCouponHaveReceivedUseCase.dispose();
        }
    }

    /**
     * Handles the result of the joined-activities request; as an inner class it reads the
     * presenter's current mView.
     */
    private class RequestJoinedActivitiesObserver extends DefaultObserver<MarketActivityJoinedWrapModel> {

        @Override
        public void onNext(MarketActivityJoinedWrapModel model) {
            // mView is null-checked because the answer can arrive when no view is attached; in
            // that case the result is dropped.
            if (mView != null) {
                mView.showJoinedActivities(model.getData().getResModels());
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

    /**
     * Same shape as the activities observer, but it delivers the received tickets to
     * showReceivedCoupons.
     */
    private class RequestReceivedCouponsObserver extends DefaultObserver<TicketWrapModel> {

        @Override
        public void onNext(TicketWrapModel model) {
            if (mView != null) {
                mView.showReceivedCoupons(model.getData().getResModels());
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
