/*
 * Carries the user's new-customer counts by month. Each row names its own year and month, so the
 * list can span years.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 我的客源增长报表
 */
public class MyCustomerIncreaseReportModel extends BaseResponse<MyCustomerIncreaseReportModel.Data> {

    @lombok.Data
    public static class Data {
        private List<MonthIncreaseModel> resModels;
    }

    /**
     * 某年某月新增的顾客数
     */
    @lombok.Data
    public static class MonthIncreaseModel {
        private int statYear;
        private int statMonth;
        private int newBookerCount;
    }
}
