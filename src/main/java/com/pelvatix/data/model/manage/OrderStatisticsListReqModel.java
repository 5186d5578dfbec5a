/*
 * Wraps one page of customer orders in BaseResponse. Data holds the rows and haveNextPage, which
 * tells the caller whether another page can be requested.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 分页的客户订单列表
 */
public class OrderStatisticsListReqModel extends BaseResponse<OrderStatisticsListReqModel.Data> {

    @lombok.Data
    public static class Data {

        private List<OrderStatisticsModel> resModels;

        private boolean haveNextPage;
    }

    /**
     * 一张订单
     */
    @lombok.Data
    public static class OrderStatisticsModel {
        /** 订单ID、就餐日期（yyyyMMdd）、餐段、桌台、人数、消费金额、订单状态名称、订餐员工 */
        private long orderID;
        /**
         * Stored as a plain int in yyyyMMdd form, so numeric order matches date order.
         */
        private int mealDate;
        private int mealTimeTypeID;
        private String tableName;
        private int bookPeople;
        private double consumeAmount;
        private String orderStatusName;
        private String userServiceName;
    }
}
