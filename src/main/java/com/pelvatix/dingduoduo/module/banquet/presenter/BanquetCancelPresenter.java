/*
 * Sends a banquet cancellation, either as a direct status change through the shop or group
 * endpoint or as a cancel application, and shows loading around it. All three paths share one
 * ResultObserver type and one tracked observer. Starting any request disposes the previous one, so
 * only the latest result reaches the view, and destroy disposes whatever is still running. Success
 * on any path is reported through the same showModStatus call.
 */
package com.pelvatix.dingduoduo.module.banquet.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.banquet.ApplyCancelOrderUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.ModGroupStatusUseCase;
import com.pelvatix.core.domain.interactor.usecase.banquet.ModStatusUseCase;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.banquet.view.BanquetCancelView;

import io.reactivex.observers.DisposableObserver;

/**
 * 取消宴会（状态改为取消）或申请取消，带取消原因类型和备注
 */
public class BanquetCancelPresenter extends BasePresenter<BanquetCancelView> {

    private DisposableObserver<?> mObserver;

    /**
     * @param isGroupBusiness a group business without a shop is cancelled through the group endpoint
     */
    public void requestModStatus(String remark, String cancelOrderType, String orderId, String status, boolean isGroupBusiness) {
        mView.showLoading();
        if (isGroupBusiness) {
            ModGroupStatusUseCase useCase = App.getDingduoduoService().create(ModGroupStatusUseCase.class);
            useCase.execute(observe(new ResultObserver<>()), new ModGroupStatusUseCase.Params.Builder()
                    .id(orderId).status(status).remark(remark).cancelOrderType(cancelOrderType).build());
        } else {
            ModStatusUseCase useCase = App.getDingduoduoService().create(ModStatusUseCase.class);
            useCase.execute(observe(new ResultObserver<>()), new ModStatusUseCase.Params.Builder()
                    .id(orderId).status(status).remark(remark).cancelOrderType(cancelOrderType).build());
        }
    }

    public void requestApplyCancelOrder(String remark, String cancelOrderType, String orderId) {
        mView.showLoading();
        ApplyCancelOrderUseCase useCase = App.getDingduoduoService().create(ApplyCancelOrderUseCase.class);
        useCase.execute(observe(new ResultObserver<>()), new ApplyCancelOrderUseCase.Params.Builder()
                .id(orderId).cancelOrderType(cancelOrderType).remark(remark).build());
    }

    /**
     * Disposing the earlier observer drops its result and its hideLoading; the new request has
     * already shown loading, and its own outcome hides it.
     */
    private <T> DisposableObserver<T> observe(DisposableObserver<T> observer) {
        if (mObserver != null) {
            mObserver.dispose();
        }
        mObserver = observer;
        return observer;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mObserver != null) {
            mObserver.dispose();
        }
    }

    /**
     * Both callbacks return early when no view is attached. Otherwise loading is hidden first,
     * then success goes to showModStatus whatever the response holds, and errors go to the shared
     * handler.
     */
    private final class ResultObserver<T> extends DefaultObserver<T> {
        @Override
        public void onNext(T value) {
            if (mView == null) return;
            mView.hideLoading();
            mView.showModStatus();
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) return;
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
