/*
 * One-method contract: the implementing screen receives a single ResModelsRecord and also takes on
 * the BaseView methods.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.base.ui.BaseView;

/**
 * Result of the month board: the one order of a tapped cell.
 */
public interface MonthBoardView extends BaseView {

    void getOrderItemDetailModel(ResModelsRecord resModelsRecord);
}
