/*
 * Response whose Data holds two independent lists for one phone number: complaints and
 * evaluations. Either may be null or empty without the other. Both entry types carry shopName, so
 * records from several shops can appear together.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 按电话查询的客户投诉与评价
 */
public class CustomerEvaluationListModel extends BaseResponse<CustomerEvaluationListModel.Data> {

    @lombok.Data
    public static class Data {
        private List<CustomerComplaintModel> complaintList;
        private List<CustomerEvaluationModel> evaluationList;
    }

    /**
     * 一条投诉：投诉日期（yyyyMMdd）、内容、处理结果、等级（1-3）、处理人、处理日期、门店
     */
    @lombok.Data
    public static class CustomerComplaintModel {
        /**
         * complaintDate is an int whose digits follow yyyyMMdd, so comparing the ints orders the
         * complaints by day. complaintLevel is an int not checked against its range.
         */
        private int complaintDate;
        private String complaint;
        private String complaintResult;
        private int complaintLevel;
        private String processingUserName;
        /**
         * processingDate is an int like complaintDate, and processingUserName is text.
         */
        private int processingDate;
        private String shopName;
    }

    /**
     * 一条评价：评价日期（yyyyMMdd）、服务、环境、菜品评分、评价人、门店
     */
    @lombok.Data
    public static class CustomerEvaluationModel {
        private int evaluateDate;
        /**
         * The three evaluations are Strings, not numeric scores, so nothing here averages or
         * compares them.
         */
        private String serviceEvaluate;
        private String environmentEvaluate;
        private String dishEvaluate;
        private String evaluateUserName;
        private String shopName;
    }
}
