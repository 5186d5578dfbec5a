/*
 * Breaks banquet orders down by banquet type. Each row holds the type name, order and table
 * counts, and a double amount.
 */
package com.pelvatix.data.model.rank;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 宴会订单分析
 */
public class OrderAnalysisModel extends BaseResponse<OrderAnalysisModel.Data> {
    @lombok.Data public static class Data {
        private List<ResModel> resModels;
    }

    @lombok.Data public static class ResModel {
        private String banquetType;
        private int orderCount;
        private int tableCount;
        private double amount;
    }
}
