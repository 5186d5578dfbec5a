/*
 * Saves a new phone number for the logged-in account through a use case and, on success, tells the
 * view which number was saved. The loading indicator is raised when the request is sent and hidden
 * by either outcome. destroy disposes the use case if one was started.
 */
package com.pelvatix.dingduoduo.module.mine.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.mine.UpdateShopUserMobileUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.mine.view.ChangeMobileView;

/**
 * 修改手机号
 */
public class ChangeMobilePresenter extends BasePresenter<ChangeMobileView> {

    private UpdateShopUserMobileUseCase mUpdateShopUserMobileUseCase;

    /**
     * 保存登录账号的新手机号
     */
    public void requestChangeMobile(String mobile) {
        mUpdateShopUserMobileUseCase = App.getDingduoduoService().create(UpdateShopUserMobileUseCase.class);
        UpdateShopUserMobileUseCase.Params params = new UpdateShopUserMobileUseCase.Params.Builder()
                .mobile(mobile)
                .build();
        // The number rides on the observer because the success callback reads nothing from the
        // reply, and the view needs the saved value.
        mUpdateShopUserMobileUseCase.execute(new ChangeMobileObserver(mobile), params);
        mView.showLoading();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mUpdateShopUserMobileUseCase != null) {
            mUpdateShopUserMobileUseCase.dispose();
        }
    }

    private class ChangeMobileObserver extends DefaultObserver<CommonModel> {

        private final String mMobile;

        ChangeMobileObserver(String mobile) {
            mMobile = mobile;
        }

        @Override
        public void onNext(CommonModel model) {
            if (mView != null) {
                // Reached only when the request succeeds. On error, onMobileChanged is never
                // called and ErrorUtil reports the failure instead.
                mView.onMobileChanged(mMobile);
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
