/*
 * Carries one POS bill. Data wraps PosOrdeDetailModel, which holds the bill header: an int
 * reportDate, area, table, text open and checkout times and users, and the amounts. It also holds
 * two lists: foodList of FoodModel lines and saasOrderPayList of payment subjects with their
 * amounts.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * POS账单详情
 */
public class PosOrderDetailResModel extends BaseResponse<PosOrderDetailResModel.Data> {
    @lombok.Data public static class Data {
        private PosOrdeDetailModel orderPayItem;
    }

    @lombok.Data public static class PosOrdeDetailModel {
        /**
         * yyyyMMdd
         */
        private int reportDate;

        private String areaName;

        private String startTimeStr;

        private String createBy;

        private String saasOrderKey;

        private String tableName;

        private String checkoutTimeStr;

        private String checkoutBy;

        private double billAmount;

        private double paidAmount;

        private double promotionAmount;

        private List<FoodModel> foodList;

        private List<SaasOrderPayModel> saasOrderPayList;
    }

    /**
     * Only FoodModel is Serializable, so food lines can be passed on alone while the bill itself
     * cannot.
     */
    @lombok.Data public static class FoodModel implements Serializable {
        private String foodName;
        /**
         * foodNumber is a double, so fractional quantities fit.
         */
        private double foodNumber;
        private String unit;
        private double price;
        private double realPrice;
    }

    @lombok.Data public static class SaasOrderPayModel {
        private String paySubjectName;
        private double payAmount;
    }
}
