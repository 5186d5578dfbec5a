/*
 * Carries the current user's sales target for this month: one TargetModel pairing target revenue
 * with achieved revenue and a percentage completion rate.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 首页本月个人销售目标
 */
public class PersonMonthTargetModel extends BaseResponse<PersonMonthTargetModel.Data> {

    @lombok.Data
    public static class Data {

        private TargetModel salesTargetHomePageModel;
    }

    @lombok.Data
    public static class TargetModel {

        /**
         * 目标营业额
         */
        private double targetOrderAmount;

        /**
         * 已完成营业额
         */
        private double orderAmount;

        /**
         * 完成率（百分数）
         */
        private double orderAmountRate;
    }
}
