/*
 * Two onClick overloads, picked at compile time by the model's type: a detail model for a plain
 * dish, a package detail model for a set-meal item.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import android.view.View;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;

/**
 * Click on a dish's "make method" button: for a plain dish or for one item of a set meal.
 */
public interface OnMakeMethodClickListener {
    void onClick(View view, PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model);

    void onClick(View view, PreOrderDishesClassifyResModel.DishesPackageDetailModel model);
}
