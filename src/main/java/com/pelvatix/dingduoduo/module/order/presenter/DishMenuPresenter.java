/*
 * Loads the shop's menu-style setting for DishMenuView in a single request.
 * requestGetShopWxArrangeMenu shows loading and runs a fresh use case. The inner observer hides
 * loading and passes the setting, or null, to the view; on failure it hides loading and passes the
 * error to ErrorUtil. destroy disposes the use case currently held in the field.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetShopWxArrangeMenuUseCase;
import com.pelvatix.data.model.order.DishMenuSettingWrapModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.DishMenuView;

/**
 * 菜单图片：取门店的点餐单样式设置
 */
public class DishMenuPresenter extends BasePresenter<DishMenuView> {

    private GetShopWxArrangeMenuUseCase mGetShopWxArrangeMenuUseCase;

    public void requestGetShopWxArrangeMenu() {
        mView.showLoading();
        // Each call replaces the field with a new use case, so destroy only disposes the most
        // recent one.
        mGetShopWxArrangeMenuUseCase = App.getDingduoduoService().create(GetShopWxArrangeMenuUseCase.class);
        mGetShopWxArrangeMenuUseCase.execute(new ShopWxArrangeMenuObserver(),
                new GetShopWxArrangeMenuUseCase.Params.Builder().build());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mGetShopWxArrangeMenuUseCase != null) {
            mGetShopWxArrangeMenuUseCase.dispose();
        }
    }

    private final class ShopWxArrangeMenuObserver extends DefaultObserver<DishMenuSettingWrapModel> {
        @Override
        public void onNext(DishMenuSettingWrapModel model) {
            // A null mView means the view has detached, so the response is ignored; onError checks
            // the same thing.
            if (mView == null) {
                return;
            }
            // Loading is hidden before the setting is shown, on success and on failure alike.
            mView.hideLoading();
            // Without a shop setting the view keeps its default menu style.
            mView.showGetShopWxArrangeMenu(model.getData() == null ? null : model.getData().getResModel());
        }

        @Override
        public void onError(Throwable e) {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            ErrorUtil.getInstance().handle(mView.getContext(), e);
        }
    }
}
