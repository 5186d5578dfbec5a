/*
 * A single method, so it can be a lambda; the price arrives as text and the receiver parses it, as
 * the temporary dish list does.
 */
package com.pelvatix.dingduoduo.module.order.listener;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;

/**
 * Confirming the edit of a temporary dish, with the new name and the price as typed.
 */
public interface OnModifyTemporaryDishesListener {
    void onModify(PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model, String name, String price);
}
