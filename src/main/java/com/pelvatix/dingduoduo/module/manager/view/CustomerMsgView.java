/*
 * Callbacks of the customer profile screen, each delivering one part of the profile.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.order.ClassifyListResultModel;
import com.pelvatix.data.model.order.CustomerMsgModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * The customer profile: the customer, the classifications to pick from, the member tags and the
 * dish preferences.
 */
public interface CustomerMsgView extends BaseView {

    void getClassifyModelList(List<ClassifyListResultModel.ClassifyModel> classifyModelList);

    void getCustomerMsg(CustomerMsgModel.CustomerModel customerModel);

    /**
     * Delivers the single classification after it was changed.
     */
    void getClassifyModified(ClassifyListResultModel.ClassifyModel classifyModel);

    void showCustomerTagList(List<String> list);

    /**
     * showCustomerDishesLikeList takes plain strings, while showCustomerDishesLike takes the full
     * preference models.
     */
    void showCustomerDishesLikeList(List<String> list);

    void showCustomerDishesLike(List<CustomerMsgModel.RgjMemberDishPreferenceModel> modelList);
}
