/*
 * Loads the menu for the temporary package dish picker, removes set meals from every
 * classification and gives the rest to the view. The list operations the picker needs are
 * forwarded unchanged to a private PreOrderDishesPresenter, so its selection rules match the
 * pre-order screen. The one use case is kept in a field so destroy can dispose it.
 */
package com.pelvatix.dingduoduo.module.order.presenter;

import com.pelvatix.core.domain.interactor.DefaultObserver;
import com.pelvatix.core.domain.interactor.usecase.order.table.GetPreOrderClassifyListUseCase;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.app.App;
import com.pelvatix.dingduoduo.base.presenter.BasePresenter;
import com.pelvatix.dingduoduo.base.presenter.util.ErrorUtil;
import com.pelvatix.dingduoduo.module.order.view.SelectTempDishesView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dish picker of a temporary package. The list handling is the same as on the pre-order screen, so
 * those helpers are taken from PreOrderDishesPresenter.
 */
public class SelectTempDishesPresenter extends BasePresenter<SelectTempDishesView> {

    private GetPreOrderClassifyListUseCase mGetPreOrderClassifyListUseCase;
    /**
     * A separate instance that is never attached to a view; only its list helpers are called here.
     */
    private final PreOrderDishesPresenter mListHelper = new PreOrderDishesPresenter();

    /**
     * Only plain dishes go into a temporary package, so the menu is asked for as for an order (0).
     */
    public void requestPreOrderClassifyList(int inputMenuSource, int orderID, int mealDate, int mealTime, int isReserveOrder) {
        // Loading is shown before the request; the observer hides it on success and on error, even
        // when no data arrives.
        mView.showLoading();
        mGetPreOrderClassifyListUseCase = App.getDingduoduoService().create(GetPreOrderClassifyListUseCase.class);
        GetPreOrderClassifyListUseCase.Params params = new GetPreOrderClassifyListUseCase.Params.Builder()
                .inputMenuSource(inputMenuSource)
                .queryWhichMenuType(0)
                .orderID(orderID)
                .mealDate(mealDate)
                .mealTime(mealTime)
                .isReserveOrder(isReserveOrder)
                .build();
        mGetPreOrderClassifyListUseCase.execute(new DefaultObserver<PreOrderDishesClassifyResModel>() {
            @Override
            public void onNext(PreOrderDishesClassifyResModel model) {
                super.onNext(model);
                if (mView == null) return;
                mView.hideLoading();
                // Without data or a classification list, the view gets no callback beyond the
                // hidden loading.
                if (model.getData() == null || model.getData().getResModel() == null) return;
                // Set meals cannot be put into a package, so they are left out.
                List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> classifyList = new ArrayList<>();
                // The classification objects from the response are changed in place and keep their
                // order; a classification holding only set meals stays in the list with an empty
                // dish list.
                for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel classify : model.getData().getResModel()) {
                    List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> dishes = new ArrayList<>();
                    // A null dish list ends up as an empty one.
                    if (classify.getMenuItemList() != null) {
                        for (PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel detail : classify.getMenuItemList()) {
                            // Only dishes with isSetFood 0 are kept; any other value drops the
                            // dish.
                            if (detail.getIsSetFood() == 0) {
                                dishes.add(detail);
                            }
                        }
                    }
                    classify.setMenuItemList(dishes);
                    classifyList.add(classify);
                }
                mView.getPreOrderDishesClassifyList(classifyList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView == null) return;
                mView.hideLoading();
                ErrorUtil.getInstance().handle(mView.getContext(), e);
            }
        }, params);
    }

    public List<Integer> modifyDishesFromAllList(String number,
                                                 PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item,
                                                 List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> realList,
                                                 List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> filterList) {
        // This method and the three below only forward to mListHelper and return its result, so
        // changes to their rules belong in PreOrderDishesPresenter and affect both screens.
        return mListHelper.modifyDishesFromAllList(number, item, realList, filterList);
    }

    public List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> getAllSeparateDetailList(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selecteds,
                                                                                                           List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> realList) {
        return mListHelper.getAllSeparateDetailList(selecteds, realList);
    }

    public boolean isContainsfromSelecteList(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selecteds,
                                             PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item) {
        return mListHelper.isContainsfromSelecteList(selecteds, item);
    }

    public void removeFromSelectList(ArrayList<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> selecteds,
                                     PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel item) {
        mListHelper.removeFromSelectList(selecteds, item);
    }

    @Override
    public void destroy() {
        // Disposes the menu request after super.destroy, if one was made.
        super.destroy();
        if (mGetPreOrderClassifyListUseCase != null) {
            mGetPreOrderClassifyListUseCase.dispose();
        }
    }
}
