/*
 * Callbacks for one customer's record: complaints and evaluations arrive as two separate lists,
 * each through its own method.
 */
package com.pelvatix.dingduoduo.module.manager.view;

import com.pelvatix.data.model.manage.CustomerEvaluationListModel;
import com.pelvatix.dingduoduo.base.ui.BaseView;

import java.util.List;

/**
 * A customer's complaints and evaluations.
 */
public interface CustomerEvaluationView extends BaseView {

    void onCustomerComplaintList(List<CustomerEvaluationListModel.CustomerComplaintModel> complaintList);

    void onCustomerEvaluationList(List<CustomerEvaluationListModel.CustomerEvaluationModel> evaluationList);
}
