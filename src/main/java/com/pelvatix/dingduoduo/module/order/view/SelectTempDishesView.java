/*
 * One-method contract: the dish picker receives the list of pre-order dish classify models and
 * inherits the rest from BaseView.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Result of the dish picker for a temporary package: the dish classifies.
 */
public interface SelectTempDishesView extends BaseView {

    void getPreOrderDishesClassifyList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> preOrderDishesClassifyList);
}
