/*
 * Handles the shop's temporary dishes on the server: fetching the unit list, adding a dish, and
 * listing, renaming or repricing, and deleting saved ones. Every request reads the group and shop
 * ids from the cached login user, creates a fresh use case in its own field and reports through an
 * inline observer. All failures go through onFailed, which hides loading and hands the error to
 * ErrorUtil. Add and modify write the accepted values onto the dish model passed in and give that
 * same object back to the view. destroy disposes each of the five use cases that exists.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.AddTemporaryDishesUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.DeleteTemporaryDishesUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetDishesUnitUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetTemporaryDishesListUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.ModifyTemporaryDishesUseCase;
import com.pelvatix.data.model.base.CommonModel;
import com.pelvatix.data.model.order.DishesUnitModel;
import com.pelvatix.data.model.order.TemporaryDishesListModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.TemporaryDishesView;
import com.pelvatix.dingduoduo.util.DataCacheUtil;

import org.json.JSONException;

/**
 * Temporary dishes of the shop: the unit list, adding one, and listing, editing and deleting the
 * saved ones.
 */
public class TemporaryDishesPresenter extends BasePresenter<TemporaryDishesView> {

    private GetDishesUnitUseCase mGetDishesUnitUseCase;
    private AddTemporaryDishesUseCase mAddTemporaryDishesUseCase;
    private GetTemporaryDishesListUseCase mGetTemporaryDishesListUseCase;
    private ModifyTemporaryDishesUseCase mModifyTemporaryDishesUseCase;
    private DeleteTemporaryDishesUseCase mDeleteTemporaryDishesUseCase;

    /**
     * Read from the cached login user on every request and sent as strings, so a login user must
     * be cached before any request here runs.
     */
    private static String groupID() {
        return String.valueOf(DataCacheUtil.getInstance().getLoginUserBean().getGroupID());
    }

    private static String shopID() {
        return String.valueOf(DataCacheUtil.getInstance().getLoginUserBean().getShopID());
    }

    public void requestTemporaryDishesUnit() {
        mView.showLoading();
        mGetDishesUnitUseCase = App.getDingduoduoService().create(GetDishesUnitUseCase.class);
        GetDishesUnitUseCase.Params params = new GetDishesUnitUseCase.Params.Builder()
                .groupID(groupID())
                .shopID(shopID())
                .build();
        mGetDishesUnitUseCase.execute(new DefaultObserver<DishesUnitModel>() {
            @Override
            public void onNext(DishesUnitModel dishesUnitModel) {
                super.onNext(dishesUnitModel);
                if (mView == null) return;
                mView.hideLoading();
                // Missing data reaches the view as null rather than as an empty list, so
                // onTemporaryDishesUnit must accept null.
                mView.onTemporaryDishesUnit(dishesUnitModel.getData() == null ? null : dishesUnitModel.getData().getResModels());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onFailed(e);
            }
        }, params);
    }

    public void addTemporaryDishes(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel temporaryDishes) {
        // The use case is created before the try, so the field is replaced even when building the
        // parameters fails.
        mAddTemporaryDishesUseCase = App.getDingduoduoService().create(AddTemporaryDishesUseCase.class);
        try {
            // Building the parameters can throw JSONException; on that failure no request is made,
            // no loading is shown and the view is not called.
            AddTemporaryDishesUseCase.Params params = new AddTemporaryDishesUseCase.Params.Builder()
                    .groupID(groupID())
                    .shopID(shopID())
                    .dishesModel(temporaryDishes)
                    .build();
            mAddTemporaryDishesUseCase.execute(new DefaultObserver<CommonModel>() {
                @Override
                public void onNext(CommonModel commonModel) {
                    super.onNext(commonModel);
                    if (mView == null) return;
                    mView.hideLoading();
                    // The same object is handed back with skuPrice copied into singlePrice, so a
                    // dish added at skuPrice 18 also reads 18 as its singlePrice.
                    temporaryDishes.setSinglePrice(temporaryDishes.getSkuPrice());
                    mView.onAddTemporaryDishes(temporaryDishes);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    onFailed(e);
                }
            }, params);
            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestTemporaryDishesList() {
        mView.showLoading();
        mGetTemporaryDishesListUseCase = App.getDingduoduoService().create(GetTemporaryDishesListUseCase.class);
        GetTemporaryDishesListUseCase.Params params = new GetTemporaryDishesListUseCase.Params.Builder()
                .groupID(groupID())
                .shopID(shopID())
                .build();
        mGetTemporaryDishesListUseCase.execute(new DefaultObserver<TemporaryDishesListModel>() {
            @Override
            public void onNext(TemporaryDishesListModel model) {
                super.onNext(model);
                if (mView == null) return;
                mView.hideLoading();
                // Missing data gives null to the view, as for the unit list.
                mView.onTemporaryDishesList(model.getData() == null ? null : model.getData().getResModels());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onFailed(e);
            }
        }, params);
    }

    /**
     * The model keeps its old name and price until the server has accepted the new ones.
     */
    public void modifyTemporaryDishes(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishesModel, String name, double price) {
        mModifyTemporaryDishesUseCase = App.getDingduoduoService().create(ModifyTemporaryDishesUseCase.class);
        try {
            ModifyTemporaryDishesUseCase.Params params = new ModifyTemporaryDishesUseCase.Params.Builder()
                    .groupID(groupID())
                    .shopID(shopID())
                    .dishesModel(dishesModel, name, price)
                    .build();
            mModifyTemporaryDishesUseCase.execute(new DefaultObserver<CommonModel>() {
                @Override
                public void onNext(CommonModel commonModel) {
                    super.onNext(commonModel);
                    if (mView == null) return;
                    mView.hideLoading();
                    // Only after success does the model change: the name, plus the price in both
                    // skuPrice and singlePrice, so a new price of 25.0 leaves both fields at 25.0.
                    dishesModel.setMenuItemName(name);
                    dishesModel.setSkuPrice(price);
                    dishesModel.setSinglePrice(price);
                    // The view gets back the object it passed in, now updated.
                    mView.onModifyTemporaryDishes(dishesModel);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    onFailed(e);
                }
            }, params);
            mView.showLoading();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void deleteTemporaryDishes(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishesModel) {
        mView.showLoading();
        mDeleteTemporaryDishesUseCase = App.getDingduoduoService().create(DeleteTemporaryDishesUseCase.class);
        DeleteTemporaryDishesUseCase.Params params = new DeleteTemporaryDishesUseCase.Params.Builder()
                .groupID(groupID())
                .shopID(shopID())
                .id(dishesModel.getId())
                .build();
        mDeleteTemporaryDishesUseCase.execute(new DefaultObserver<CommonModel>() {
            @Override
            public void onNext(CommonModel commonModel) {
                super.onNext(commonModel);
                if (mView == null) return;
                mView.hideLoading();
                // The deleted model itself is handed back for the view to drop.
                mView.onDeleteTemporaryDishes(dishesModel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onFailed(e);
            }
        }, params);
    }

    /**
     * The shared failure path of all five requests; it does nothing once the view is gone.
     */
    private void onFailed(Throwable e) {
        if (mView == null) return;
        mView.hideLoading();
        ErrorUtil.getInstance().handle(mView.getContext(), e);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Each field holds the latest use case of its kind; a null field means that request never
        // ran.
        if (mGetDishesUnitUseCase != null) mGetDishesUnitUseCase.dispose();
        if (mAddTemporaryDishesUseCase != null) mAddTemporaryDishesUseCase.dispose();
        if (mGetTemporaryDishesListUseCase != null) mGetTemporaryDishesListUseCase.dispose();
        if (mModifyTemporaryDishesUseCase != null) mModifyTemporaryDishesUseCase.dispose();
        if (mDeleteTemporaryDishesUseCase != null) mDeleteTemporaryDishesUseCase.dispose();
    }
}
