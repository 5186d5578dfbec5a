/*
 * Ranks sales staff. Each row holds shopUserName, a mobile, an order count and salesAmount, which
 * is an int here and cannot hold fractional amounts.
 */
package com.pelvatix.data.model.rank;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 销售排行
 */
public class SalesRankListModel extends BaseResponse<SalesRankListModel.Data> {
    @lombok.Data public static class Data {
        private List<SalesRankModel> resModels;
    }

    @lombok.Data public static class SalesRankModel {
        private String shopUserName;
        private String mobile;
        private int orderCount;
        private int salesAmount;
    }
}
