/*
 * Carries the current user's service figures for this month, the orders, tables and people served,
 * wrapped in a single UserReportModel inside Data.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 我的本月服务统计
 */
public class UserStatisticsReportModel extends BaseResponse<UserStatisticsReportModel.Data> {

    @lombok.Data
    public static class Data {

        private UserReportModel shopUserMonthStatBean;
    }

    @lombok.Data
    public static class UserReportModel {

        /**
         * 服务订单数
         */
        private int serviceOrderCount;

        /**
         * 服务桌数
         */
        private int serviceOrderTableCount;

        /**
         * 服务人数
         */
        private int serviceOrderPeopleCount;
    }
}
