/*
 * Fetches the shop's WeCom share configuration and passes it to the attached view.
 * requestGetWeworkShareConfig builds a use case through the app service and runs it with an inner
 * observer. The observer forwards the data on success and null on failure, so a caller needs only
 * one callback method. destroy disposes the most recently created use case.
 */
package com.pelvatix.dingduoduo.module.common.action;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.market.GetQywxShareConfigUseCase;
import com.pelvatix.data.model.base.WeworkShareWrapModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.Action;
import com.pelvatix.dingduoduo.module.common.view.WeworkShareConfigView;

/**
 * 请求门店的企业微信分享配置（corpID、agentID、schema），供各分享入口发送到企业微信
 */
public class WeworkShareConfigAction extends Action<WeworkShareConfigView> {

    private GetQywxShareConfigUseCase mGetQywxShareConfigUseCase;

    public void requestGetWeworkShareConfig() {
        // A new use case is created on every request and overwrites this field, so only the latest
        // one is disposed in destroy.
        mGetQywxShareConfigUseCase = App.getDingduoduoService().create(GetQywxShareConfigUseCase.class);
        GetQywxShareConfigUseCase.Params params = new GetQywxShareConfigUseCase.Params.Builder().build();
        mGetQywxShareConfigUseCase.execute(new WeworkShareConfigObserver(), params);
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Null when no request was ever made.
        if (mGetQywxShareConfigUseCase != null) {
            mGetQywxShareConfigUseCase.dispose();
        }
    }

    private class WeworkShareConfigObserver extends DefaultObserver<WeworkShareWrapModel> {

        @Override
        public void onNext(WeworkShareWrapModel model) {
            // mView is checked because the response can arrive after the view detaches. getData is
            // passed on as it is, including when it is null.
            if (mView != null) {
                mView.onGetWeworkShareConfig(model.getData());
            }
        }

        /**
         * A failed request counts as no configuration: every caller treats null as "WeCom
         * sharing not supported".
         */
        @Override
        public void onError(Throwable e) {
            if (mView != null) {
                mView.onGetWeworkShareConfig(null);
            }
        }
    }
}
