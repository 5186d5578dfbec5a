/*
 * Lets the price-tag goods picker receive the dish categories it lists, and gives out its Context.
 */
package com.pelvatix.dingduoduo.module.edoorid.view;

import android.content.Context;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;

import java.util.List;

public interface EPriceTagSelectGoodsView {

    Context getContext();

    void getPreOrderDishesClassifyList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> list);
}
