/*
 * Loads the store's dish categories with their dishes for the price-tag dish picker.
 * requestPreOrderClassifyList passes its two flags to GetPreOrderClassifyListUseCase.
 * ClassifyObserver hands the resulting category list to the view or sends errors to ErrorUtil, and
 * destroy disposes the use case.
 */
package com.pelvatix.dingduoduo.module.edoorid.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetPreOrderClassifyListUseCase;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.edoorid.view.EPriceTagSelectGoodsView;

/**
 * 价签选菜：门店的菜品分类与菜品
 */
public class EPriceTagSelectGoodsPresenter extends BasePresenter<EPriceTagSelectGoodsView> {

    private GetPreOrderClassifyListUseCase mUseCase;

    public void requestPreOrderClassifyList(int isSingleSpec, int dishFlavorSetType) {
        // Each call creates a new use case and replaces the field, so destroy disposes the latest
        // one.
        mUseCase = App.getDingduoduoService().create(GetPreOrderClassifyListUseCase.class);
        mUseCase.execute(new ClassifyObserver(), new GetPreOrderClassifyListUseCase.Params.Builder()
                .isSingleSpec(isSingleSpec)
                .dishFlavorSetType(dishFlavorSetType)
                .build());
    }

    private final class ClassifyObserver extends DefaultObserver<PreOrderDishesClassifyResModel> {
        @Override
        public void onNext(PreOrderDishesClassifyResModel model) {
            // A response without data gives the view no callback at all. getResModel is passed on
            // as it is, with no null check.
            if (mView != null && model.getData() != null) {
                mView.getPreOrderDishesClassifyList(model.getData().getResModel());
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors are shown only while a view is attached.
            if (mView != null) {
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mUseCase != null) {
            mUseCase.dispose();
        }
    }
}
