/*
 * Two results for the temporary package screen: the package's classify detail and, for one package
 * dish, its make-method groups.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.MakeMethodListModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Results of the temporary package screen.
 */
public interface ModifyTempPackageView extends BaseView {

    /**
     * A null model means the package is no longer available.
     */
    void getPackageClassifyList(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishesClassifyDetailModel);

    /**
     * The make-method groups arrive paired with the package dish model they were fetched for.
     */
    void onMakeMethodList(List<MakeMethodListModel.MakeMethodGroupModel> makeMethodGroupModels, PreOrderDishesClassifyResModel.DishesPackageDetailModel dishesClassifyModel);
}
