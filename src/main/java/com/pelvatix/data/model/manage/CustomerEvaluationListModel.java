package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;


/**
 * 按电话查询的客户投诉与评价
 */
public class CustomerEvaluationListModel extends BaseResponse<CustomerEvaluationListModel.Data> {

    @lombok.Data
    public static class Data {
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
