/*
 * Drives the welfare activity's coupon flow around an SMS code. A code is sent to the customer's
 * phone, and then either the code alone is checked to view that phone's records, or the activity
 * is joined with the code to receive its coupons. Each of the three requests builds a fresh use
 * case, executes it with its own observer and shows the loading indicator. Observers report
 * success to the view and hide the indicator, or hide it and route errors through ErrorUtil.
 * Activity details and share counting go to actions the screen registered.
 */
package com.pelvatix.dingduoduo.module.market.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.market.CheckSmsVerifyCodeUseCase;
import com.pelvatix.core.domain.interactor.usecase.market.JoinActivityUseCase;
import com.pelvatix.core.domain.interactor.usecase.market.SendSmsVerifyCodeUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.market.ObjectModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.market.action.ActivityDetailAction;
import com.pelvatix.dingduoduo.module.market.action.ShareCountAction;
import com.pelvatix.dingduoduo.module.market.view.WelfareDetailView;

/**
 * 福利活动详情：验证码、领券；详情和分享计数由界面添加的 Action 完成
 */
public class WelfareDetailPresenter extends BasePresenter<WelfareDetailView> {

    /**
     * Each field holds the newest use case for its request kind; a null field means that request
     * was never made.
     */
    private SendSmsVerifyCodeUseCase mSendSmsVerifyCodeUseCase;

    private CheckSmsVerifyCodeUseCase mCheckSmsVerifyCodeUseCase;

    private JoinActivityUseCase mJoinActivityUseCase;

    /**
     * 给顾客手机发送领券验证码
     */
    public void requestSendSmsVerifyCode(String phone, int groupID, int shopID) {
        // Every send builds a new use case, so a second tap replaces the field and only the newest
        // is disposed on destroy.
        mSendSmsVerifyCodeUseCase = App.getDingduoduoService().create(SendSmsVerifyCodeUseCase.class);
        SendSmsVerifyCodeUseCase.Params params = new SendSmsVerifyCodeUseCase.Params.Builder()
                .phone(phone)
                .groupID(groupID)
                .shopID(shopID)
                .build();
        mSendSmsVerifyCodeUseCase.execute(new RequestSendSmsVerifyCodeObserver(), params);
        mView.showLoading();
    }

    /**
     * 只校验验证码，通过后查看该手机号的领取记录
     */
    public void requestCheckSmsVerifyCode(String phone, String code) {
        mCheckSmsVerifyCodeUseCase = App.getDingduoduoService().create(CheckSmsVerifyCodeUseCase.class);
        CheckSmsVerifyCodeUseCase.Params params = new CheckSmsVerifyCodeUseCase.Params.Builder()
                .phone(phone)
                .verifyCode(code)
                .build();
        // The phone goes into the observer because the CommonModel reply is not read, yet
        // showCheckSmsVerifyCode must name the number.
        mCheckSmsVerifyCodeUseCase.execute(new CheckSmsVerifyCodeObserver(phone), params);
        mView.showLoading();
    }

    /**
     * 凭验证码为顾客领取活动的券
     */
    public void requestJoinActivity(String phone, int groupID, long marketingActivityID, int sharingUserID, int shopID, String code) {
        // The verify code travels with the join request itself; this method makes no separate
        // check call first.
        mJoinActivityUseCase = App.getDingduoduoService().create(JoinActivityUseCase.class);
        JoinActivityUseCase.Params params = new JoinActivityUseCase.Params.Builder()
                .phone(phone)
                .groupID(groupID)
                .marketingActivityID(marketingActivityID)
                .sharingUserID(sharingUserID)
                .shopID(shopID)
                .verifyCode(code)
                .build();
        // As with the check, the observer carries the phone back to showJoinActivity.
        mJoinActivityUseCase.execute(new JoinActivityObserver(phone), params);
        mView.showLoading();
    }

    /**
     * Delegates to the ActivityDetailAction the screen added.
     */
    public void requestGetMarketingActivityDetails(String bookerTel, long marketingActivityID) {
        // Resolved on every call; if the screen added no ActivityDetailAction, the request is
        // skipped silently.
        ActivityDetailAction action = getActionByType(ActivityDetailAction.class);
        if (action != null) {
            action.requestGetMarketingActivityDetails(bookerTel, marketingActivityID);
        }
    }

    /**
     * Delegates to the ShareCountAction the screen added.
     */
    public void requestShareCount(int sharingUserID, long marketingActivityID) {
        // Same lookup for the share counter; sharingUserID and the activity id are passed to the
        // action unchanged.
        ShareCountAction action = getActionByType(ShareCountAction.class);
        if (action != null) {
            action.requestIncreaseSharingCount(sharingUserID, marketingActivityID);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Any of the three may be null if its request was never sent.
        if (mSendSmsVerifyCodeUseCase != null) {
            mSendSmsVerifyCodeUseCase.dispose();
        }
        if (mCheckSmsVerifyCodeUseCase != null) {
            mCheckSmsVerifyCodeUseCase.dispose();
        }
        if (mJoinActivityUseCase != null) {
            mJoinActivityUseCase.dispose();
        }
    }

    /**
     * The send response body is ignored; success only triggers showSendSmsVerifyCode.
     */
    private class RequestSendSmsVerifyCodeObserver extends DefaultObserver<ObjectModel> {

        @Override
        public void onNext(ObjectModel model) {
            if (mView != null) {
                mView.showSendSmsVerifyCode();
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
     * Keeps the phone from the request, because onNext must pass it to the view and does not
     * consult the model.
     */
    private class CheckSmsVerifyCodeObserver extends DefaultObserver<CommonModel> {

        private final String mPhone;

        CheckSmsVerifyCodeObserver(String phone) {
            mPhone = phone;
        }

        @Override
        public void onNext(CommonModel model) {
            if (mView != null) {
                mView.showCheckSmsVerifyCode(mPhone);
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
     * Uses the same phone-carrying pattern as the check observer, feeding showJoinActivity.
     */
    private class JoinActivityObserver extends DefaultObserver<ObjectModel> {

        private final String mPhone;

        JoinActivityObserver(String phone) {
            mPhone = phone;
        }

        @Override
        public void onNext(ObjectModel model) {
            if (mView != null) {
                mView.showJoinActivity(mPhone);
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
