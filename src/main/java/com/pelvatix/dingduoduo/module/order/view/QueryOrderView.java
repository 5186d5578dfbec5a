/*
 * Three getters expose the filters, the date as a String and the meal time and status as int
 * codes; results arrive through two getOrderSuccess overloads and a classify list.
 */
package com.pelvatix.dingduoduo.module.order.view;

import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.data.model.order.ReserveOrdersModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * 单据查询：查询条件由界面提供，结果回调给界面
 */
public interface QueryOrderView extends BaseView {

    /**
     * This overload also passes a ReserveOrdersModel alongside the records.
     */
    void getOrderSuccess(ReserveOrdersModel reserveOrdersModel, List<ResModelsRecord> modelList);

    void getOrderSuccess(List<ResModelsRecord> modelList);

    void getClassifyModelList(List<ClassifyListResultModel.ClassifyModel> modelList);

    String getMealDate();

    int getMealTimeTypeID();

    int getOrderStatus();
}
