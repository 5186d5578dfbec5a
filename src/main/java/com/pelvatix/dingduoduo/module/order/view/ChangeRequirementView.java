/*
 * Besides receiving store labels, order tags and save results, the screen supplies the order being
 * edited through getOrderDetailModel, along with a Context.
 */
package com.pelvatix.dingduoduo.module.order.view;

import android.content.Context;
import com.pelvatix.data.model.order.OrderTagListResultModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.StorelabelListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 修改订单要求与特殊标签页的界面回调
 */
public interface ChangeRequirementView extends BaseView {

    void getStoreLabelListSuccess(List<StorelabelListModel.StoreLabelModel> mStoreLabelModelList);

    void getOrderTagListSuccess(List<OrderTagListResultModel.OrderTagModel> mOrderTagModelList);

    void getModifyOrderRequirementSuccess();

    void onOrderItemChanged(ResModelsRecord orderDetailModel);

    void onChangePosResponse();

    /**
     * POS syncing has its own loading and error callbacks, and the error arrives as text rather
     * than a Throwable.
     */
    void showPosLoading();

    void requestPosError(String error);

    ResModelsRecord getOrderDetailModel();

    Context getContext();
}
