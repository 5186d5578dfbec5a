package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 按电话查询的客户投诉与评价
 */
public class CustomerEvaluationListModel extends BaseResponse<CustomerEvaluationListModel.Data> {

    @lombok.Data
    public static class Data {

        private List<CustomerComplaintModel> customerComplaintModels;

        private List<CustomerEvaluationModel> customerEvaluationModels;
    }

    /**
     * 一条投诉
     */
    @lombok.Data
    public static class CustomerComplaintModel {
    }

    /**
     * 一条评价
     */
    @lombok.Data
    public static class CustomerEvaluationModel {
    }
}
