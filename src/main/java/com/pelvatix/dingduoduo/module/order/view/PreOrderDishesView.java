/*
 * Contract for the pre-order dishes screen; the save's loading, success and failure arrive as
 * three separate calls rather than one result.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.MakeMethodListModel;
import com.pelvatix.data.model.preorder.PreOrderDishesClassifyResModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * Results of the pre-order dishes screen: the dish classifies, the save outcome and a dish's make methods.
 */
public interface PreOrderDishesView extends BaseView {

    void getPreOrderDishesClassifyList(List<PreOrderDishesClassifyResModel.PreOrderDishesClassifyModel> list);

    void showPosLoading();

    void getModifyPreOrderDishesSuccess();

    void modifyPreOrderDishesFailed();

    /**
     * Here the make methods come paired with a classify detail model, unlike
     * ModifyTempPackageView, which pairs them with a package dish model.
     */
    void onMakeMethodList(List<MakeMethodListModel.MakeMethodGroupModel> modelList, PreOrderDishesClassifyResModel.PreOrderDishesClassifyDetailModel model);
}
