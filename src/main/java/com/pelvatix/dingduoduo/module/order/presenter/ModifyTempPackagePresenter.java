/*
 * Loads a temporary package's stored item detail and the make-method groups of one of its dishes
 * from the service, and reports each result or error to the attached view. It also converts lists
 * between package items and plain dish models in both directions. Each request builds a fresh use
 * case, keeps it in a field and runs it with an observer that hides the loading indicator shown at
 * the start. destroy disposes whichever use cases were created. The two conversions copy fields
 * one to one and keep list order, so a list sent to the picker and converted back lines up index
 * by index.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.detail.GetPackageClassifyDetailUseCase;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetMakeMethodListUseCase;
import com.pelvatix.data.model.order.MakeMethodListModel;
import com.pelvatix.data.model.preorder.PackageClassifyDetailResModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel.DishesPackageDetailModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.ModifyTempPackageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Temporary package: its stored detail, the make methods of its dishes, and the conversion between
 * package items and plain dishes (the dish picker works on plain dishes).
 */
public class ModifyTempPackagePresenter extends BasePresenter<ModifyTempPackageView> {

    /**
     * Set by the latest requestPackageClassifyDetail call and disposed in destroy; it stays null
     * until the first request.
     */
    private GetPackageClassifyDetailUseCase mGetPackageClassifyDetailUseCase;
    /**
     * Set by the latest requestMakeMethodList call and disposed in destroy; it stays null until
     * that method has run.
     */
    private GetMakeMethodListUseCase mGetMakeMethodListUseCase;

    /**
     * Shows loading, then queries the package detail for the given item, order and meal. The
     * response's result model reaches the view through getPackageClassifyList, or null when the
     * response has no data, so the view must accept null.
     */
    public void requestPackageClassifyDetail(String skuIDStr, int orderID, int mealDate, int mealTime, int isReserveOrder) {
        mView.showLoading();
        mGetPackageClassifyDetailUseCase = App.getDingduoduoService().create(GetPackageClassifyDetailUseCase.class);
        mGetPackageClassifyDetailUseCase.execute(new DefaultObserver<PackageClassifyDetailResModel>() {
            @Override
            public void onNext(PackageClassifyDetailResModel response) {
                super.onNext(response);
                // The view can be gone by the time the response arrives; returning early leaves it
                // untouched.
                if (mView == null) return;
                mView.hideLoading();
                mView.getPackageClassifyList(response.getData() == null ? null : response.getData().getResModel());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView == null) return;
                mView.hideLoading();
                // Errors also hide the loading indicator before ErrorUtil reports them, so loading
                // does not stay up after a failure while the view is attached.
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }, new GetPackageClassifyDetailUseCase.Params.Builder()
                .setFoodIDStr(skuIDStr)
                .orderID(orderID)
                .mealDate(mealDate)
                .mealTime(mealTime)
                .isReserveOrder(isReserveOrder)
                .build());
    }

    /**
     * Fetches the make-method groups for the dish in model and marks those already chosen on it.
     * It then hands both the groups and the same model instance back to the view, so the view
     * knows which package item the list belongs to.
     */
    public void requestMakeMethodList(int inputMenuSource, int queryWhichMenuType, int mealDate, int mealTime, int orderID, DishesPackageDetailModel model) {
        mView.showLoading();
        mGetMakeMethodListUseCase = App.getDingduoduoService().create(GetMakeMethodListUseCase.class);
        mGetMakeMethodListUseCase.execute(new DefaultObserver<MakeMethodListModel>() {
            @Override
            public void onNext(MakeMethodListModel makeMethodListModel) {
                super.onNext(makeMethodListModel);
                if (mView == null) return;
                mView.hideLoading();
                // Missing data or a missing group list becomes an empty list, so the view always
                // receives a non-null list.
                List<MakeMethodListModel.MakeMethodGroupModel> groups = makeMethodListModel.getData() == null
                        || makeMethodListModel.getData().getResModels() == null
                        ? new ArrayList<>() : makeMethodListModel.getData().getResModels();
                // Methods already chosen for this dish start ticked, e.g. stored "3,15" ticks 3 and 15.
                String ids = "," + model.getSelectedMakingMethod() + ",";
                for (MakeMethodListModel.MakeMethodGroupModel group : groups) {
                    // Groups without a detail list are skipped rather than failing the whole
                    // response.
                    if (group.getDetailList() == null) continue;
                    for (MakeMethodListModel.MakeMethodModel method : group.getDetailList()) {
                        // setSelected is called for every method, so each one ends ticked or
                        // unticked according to the stored ids alone.
                        method.setSelected(ids.contains("," + method.getId() + ","));
                    }
                }
                mView.onMakeMethodList(groups, model);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView == null) return;
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }, new GetMakeMethodListUseCase.Params.Builder()
                .inputMenuSource(inputMenuSource)
                .queryWhichMenuType(queryWhichMenuType)
                .mealDate(mealDate)
                .mealTime(mealTime)
                .orderID(orderID)
                .menuItemIDStr(model.getMenuItemIDStr())
                .build());
    }

    /**
     * Package items as plain dishes, one per item, in the same order.
     */
    public ArrayList<PreOrderDishesClassifyDetailModel> chansformPackageToDishes(List<DishesPackageDetailModel> packageList) {
        // A null input yields an empty list rather than null.
        ArrayList<PreOrderDishesClassifyDetailModel> dishesList = new ArrayList<>();
        if (packageList == null) return dishesList;
        for (DishesPackageDetailModel item : packageList) {
            PreOrderDishesClassifyDetailModel dishes = new PreOrderDishesClassifyDetailModel();
            dishes.setMenuItemName(item.getMenuItemName());
            dishes.setMenuTypeID(item.getMenuTypeID());
            dishes.setMenuTypeIDStr(item.getMenuTypeIDStr());
            dishes.setSkuIDStr(item.getSkuIDStr());
            dishes.setSkuPrice(item.getSkuPrice());
            dishes.setSkuQty(item.getSkuQty());
            dishes.setSkuUnit(item.getSkuUnit());
            dishes.setUnitCode(item.getUnitCode());
            dishes.setUnitKey(item.getUnitKey());
            dishes.setFoodKey(item.getFoodKey());
            dishes.setMenuRemark(item.getMenuRemark());
            dishes.setMenuItemID(item.getMenuItemID());
            dishes.setMenuItemIDStr(item.getMenuItemIDStr());
            // The make-method id list is carried across unchanged, so the choice survives a round
            // trip through the dish picker.
            dishes.setSelectedMakingMethod(item.getSelectedMakingMethod());
            dishes.setAddPriceType(item.getAddPriceType());
            dishes.setAddPriceValue(item.getAddPriceValue());
            dishes.setAssistUnit(item.getAssistUnit());
            dishes.setAssistNumber(item.getAssistNumber());
            dishes.setIsNotFollowAmount(item.getIsNotFollowAmount());
            dishes.setIsRaiseByQty(item.getIsRaiseByQty());
            dishes.setIsRequired(item.getIsRequired());
            dishes.setLimitedQty((int) item.getLimitedQty());
            dishes.setAddPriceValueSum(item.getAddPriceValueSum());
            dishesList.add(dishes);
        }
        return dishesList;
    }

    /**
     * Plain dishes as package items, one per dish, in the same order (callers index both lists
     * alike).
     */
    public ArrayList<DishesPackageDetailModel> chansformDishesToPackage(List<PreOrderDishesClassifyDetailModel> dishesList) {
        // A null input yields an empty list rather than null.
        ArrayList<DishesPackageDetailModel> packageList = new ArrayList<>();
        if (dishesList == null) return packageList;
        for (PreOrderDishesClassifyDetailModel dishes : dishesList) {
            DishesPackageDetailModel item = new PreOrderDishesClassifyResModel.DishesPackageDetailModel();
            item.setMenuItemName(dishes.getMenuItemName());
            item.setMenuTypeID(dishes.getMenuTypeID());
            item.setMenuTypeIDStr(dishes.getMenuTypeIDStr());
            item.setSkuIDStr(dishes.getSkuIDStr());
            item.setSkuPrice(dishes.getSkuPrice());
            item.setSkuQty(dishes.getSkuQty());
            // skuQtyMore, skuQtyReal, number and isSelected are not carried on a dish, so they are
            // rebuilt here: both quantities mirror skuQty, and number and isSelected are set to 1.
            // For example, a package item with number 3 and skuQty 2 comes back from a round trip
            // with number 1 and all three quantities at 2.
            item.setSkuQtyMore(dishes.getSkuQty());
            item.setSkuQtyReal(dishes.getSkuQty());
            item.setNumber(1);
            item.setIsSelected(1);
            item.setSkuUnit(dishes.getSkuUnit());
            item.setUnitCode(dishes.getUnitCode());
            item.setUnitKey(dishes.getUnitKey());
            item.setFoodKey(dishes.getFoodKey());
            item.setMenuRemark(dishes.getMenuRemark());
            item.setMenuItemID(dishes.getMenuItemID());
            item.setMenuItemIDStr(dishes.getMenuItemIDStr());
            item.setSelectedMakingMethod(dishes.getSelectedMakingMethod());
            item.setAddPriceType(dishes.getAddPriceType());
            item.setAddPriceValue(dishes.getAddPriceValue());
            item.setAssistUnit(dishes.getAssistUnit());
            item.setAssistNumber(dishes.getAssistNumber());
            item.setIsNotFollowAmount(dishes.getIsNotFollowAmount());
            item.setIsRaiseByQty(dishes.getIsRaiseByQty());
            item.setIsRequired(dishes.getIsRequired());
            item.setLimitedQty(dishes.getLimitedQty());
            item.setAddPriceValueSum(dishes.getAddPriceValueSum());
            packageList.add(item);
        }
        return packageList;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null checks cover requests that never ran.
        if (mGetPackageClassifyDetailUseCase != null) mGetPackageClassifyDetailUseCase.dispose();
        if (mGetMakeMethodListUseCase != null) mGetMakeMethodListUseCase.dispose();
    }
}
