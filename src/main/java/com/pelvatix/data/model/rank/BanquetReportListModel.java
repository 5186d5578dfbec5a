/*
 * Lists banquet report rows, one per banquet type, each with int order and table counts and a
 * double total amount.
 */
package com.pelvatix.data.model.rank;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 宴会报表
 */
public class BanquetReportListModel extends BaseResponse<BanquetReportListModel.Data> {
    @lombok.Data public static class Data {
        private List<BanquetReportModel> resModels;
    }

    @lombok.Data public static class BanquetReportModel {
        private String banquetType;
        private int orderCount;
        private int tableCount;
        private double totalAmount;
    }
}
