/*
 * Response whose Data lists one ResModel per order to patrol. ResModel is Serializable data shown
 * in the list and handed whole to the survey page. Survey result fields sit beside the order and
 * customer fields, and isHis marks records that are read-only.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 巡台（餐前调查、核餐）列表
 */
public class CustomerControlPatrolListModel extends BaseResponse<CustomerControlPatrolListModel.Data> {

    @lombok.Data
    public static class Data {

        private List<ResModel> resModels;
    }

    /**
     * 一张订单的巡台记录；经 Intent 传给餐前调查页
     */
    @lombok.Data
    public static class ResModel implements Serializable {

        /**
         * orderID and bookerID are long while other ids in this package are int, so keep them long
         * when passing them on.
         */
        private long orderID;

        /** 桌台（连台时多个）、餐段时间、人数、客户姓名、性别（1 女）、单位、分层、分类、资料完整度（%）、备注、订餐员工 */
        private List<String> linkTableName;
        private int mealTime;
        private int bookPeople;
        private String bookerName;
        private int bookerGender;
        private String bookerCompany;
        private String rfmTypeName;
        private String bookerTypeName;
        private int dataIntegrity;
        private String requirement;
        private String userSeviceName;

        /** 是否已巡台、已核餐（1 是） */
        private int isPatrol;
        private int isCheckMeal;

        /**
         * bookerID and bookerTel identify the customer, separately from the bookerName shown.
         */
        private long bookerID;

        private String bookerTel;

        /**
         * 用餐日期 yyyyMMdd
         */
        private int mealDate;

        private int mealTimeTypeID;

        /**
         * 调查结果：1 合格，2 不合格，0 未调查
         */
        private int investigateType;

        /**
         * 调查说明
         */
        private String investigation;

        /**
         * investigateUser and investigateTime are display text and are never parsed here.
         */
        private String investigateUser;

        private String investigateTime;

        /**
         * 调查图片
         */
        private List<String> imgUrls;

        /**
         * leadersOpinions is free text and may be null.
         */
        private String leadersOpinions;

        /**
         * 是否历史记录，1 是（不可再修改）
         */
        private int isHis;
    }
}
