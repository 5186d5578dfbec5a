/*
 * Drives the landscape door-sign or price-tag display: it asks the server what this device's
 * screen should show and sends a call-the-waiter request, then reports to the attached view. Each
 * request gets a use case from App's service, builds parameters around the device id from
 * FoodOrderUtils, and runs it with an inner observer. The observers forward successful data to the
 * view and handle failure differently per request. Every callback skips the view when mView is
 * null. destroy disposes whichever use cases were started.
 */
package com.pelvatix.dingduoduo.module.edoorid.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.edoorid.CallServicerUseCase;
import com.pelvatix.core.domain.interactor.usecase.edoorid.QueryScreenUseCase;
import com.pelvatix.data.model.edoorid.CallServiceWrapModel;
import com.pelvatix.data.model.edoorid.QueryScreenWrapModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.edoorid.view.EScreenLandscapeView;
import com.pelvatix.dingduoduo.module.order.utils.FoodOrderUtils;

/**
 * 门牌屏 / 价签显示：按本机设备号查询屏幕内容，呼叫服务员
 */
public class EScreenLandscapePresenter extends BasePresenter<EScreenLandscapeView> {

    /**
     * Kept so that a repeated query can cancel the one still running, and so that destroy can
     * cancel the last one.
     */
    private QueryScreenUseCase mQueryScreenUseCase;
    private CallServicerUseCase mCallServicerUseCase;

    public void requestQueryScreen() {
        // Disposing first keeps only one query subscription alive, even when the display asks
        // again before the previous answer arrives.
        if (mQueryScreenUseCase != null) {
            mQueryScreenUseCase.dispose();
        }
        mQueryScreenUseCase = App.getDingduoduoService().create(QueryScreenUseCase.class);
        // The device id is the only parameter, so the server picks the content by device.
        mQueryScreenUseCase.execute(new QueryScreenObserver(), new QueryScreenUseCase.Params.Builder()
                .appDeviceID(FoodOrderUtils.getDeviceId())
                .build());
    }

    public void requestCallServicer() {
        // Each call replaces the field, so destroy disposes only the latest call request.
        mCallServicerUseCase = App.getDingduoduoService().create(CallServicerUseCase.class);
        mCallServicerUseCase.execute(new CallServicerObserver(), new CallServicerUseCase.Params.Builder()
                .appDeviceID(FoodOrderUtils.getDeviceId())
                .build());
    }

    private final class QueryScreenObserver extends DefaultObserver<QueryScreenWrapModel> {
        @Override
        public void onNext(QueryScreenWrapModel model) {
            if (mView != null) {
                mView.showQueryScreen(model.getData());
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                // A failed query reports no error to the user; the view is only asked to retry.
                mView.onNeedRetryQueryScreen();
            }
        }
    }

    private final class CallServicerObserver extends DefaultObserver<CallServiceWrapModel> {
        @Override
        public void onNext(CallServiceWrapModel model) {
            if (mView != null) {
                mView.showCallServicer();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                // ErrorUtil needs the view's Context, so a failure that arrives after mView is
                // gone is not reported.
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    @Override
    public void destroy() {
        // Runs after the base teardown; a field that is still null means that request was never
        // made.
        super.destroy();
        if (mQueryScreenUseCase != null) {
            mQueryScreenUseCase.dispose();
        }
        if (mCallServicerUseCase != null) {
            mCallServicerUseCase.dispose();
        }
    }
}
