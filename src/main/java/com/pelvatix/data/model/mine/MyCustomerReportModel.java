/*
 * Holds the customer report payload: BaseResponse carries the envelope and Data wraps one
 * UserBookerStatBean of customer counts, all plain ints whose accessors Lombok @Data generates.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 我的客源报表
 */
public class MyCustomerReportModel extends BaseResponse<MyCustomerReportModel.Data> {

    @lombok.Data
    public static class Data {
        private UserBookerStatBean userBookerStatBean;
    }

    /**
     * 我的顾客总数、按 RFM 价值类型的人数和本月新增人数
     */
    @lombok.Data
    public static class UserBookerStatBean {
        /**
         * An int field left unset stays 0, so a missing count cannot be told apart from a real
         * zero.
         */
        private int totalBookerCount;
        private int activeBookerCount;
        private int sleepBookerCount;
        private int loseBookerCount;
        private int newBookerCount;
    }
}
