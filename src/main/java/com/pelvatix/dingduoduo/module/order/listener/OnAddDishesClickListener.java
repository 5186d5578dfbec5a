/*
 * Callback given the set-meal classify model whose add button was tapped.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;

/**
 * Adding dishes to one classify of a set meal.
 */
public interface OnAddDishesClickListener {
    void onClick(PreOrderDishesClassifyResModel.DishesPackageClassifyModel model);
}
