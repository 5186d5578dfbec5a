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

        private long orderID;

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

        private String investigateUser;

        private String investigateTime;

        /**
         * 调查图片
         */
        private List<String> imgUrls;

        private String leadersOpinions;

        /**
         * 是否历史记录，1 是（不可再修改）
         */
        private int isHis;
    }
}
