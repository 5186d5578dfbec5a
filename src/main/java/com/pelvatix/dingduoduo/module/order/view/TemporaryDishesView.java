/*
 * Temporary dish callbacks; only the unit list and add result are abstract, so every implementer
 * must handle those two.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.DishesUnitModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Results of the temporary dish screens. The add form uses the unit list and the add result; the
 * list of saved temporary dishes uses the list, modify and delete results.
 */
public interface TemporaryDishesView extends BaseView {

    void onTemporaryDishesUnit(List<DishesUnitModel.UnitModel> unitModelList);

    /**
     * The added dish comes back as a classify detail model, the same type the list holds.
     */
    void onAddTemporaryDishes(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel temporaryDishes);

    /**
     * Default bodies are empty, so a screen that does not override these three ignores the list,
     * modify and delete results.
     */
    default void onTemporaryDishesList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel> dishesList) {
    }

    default void onModifyTemporaryDishes(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishesModel) {
    }

    default void onDeleteTemporaryDishes(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel dishesModel) {
    }
}
