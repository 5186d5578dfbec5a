/*
 * Lists an order's unpaid POS bills. Each UnpayBillModel carries its area, table, start time,
 * creator and amount, plus food lines that reuse the POS order detail FoodModel.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.mine.PosOrderDetailResModel;

import java.io.Serializable;
import java.util.List;

/**
 * Response of an order's unpaid POS bills.
 */
public class UnpayBillListModel extends BaseResponse<UnpayBillListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<UnpayBillModel> resModels;
    }

    @lombok.Data
    public static class UnpayBillModel implements Serializable {
        private String billNo;
        private String areaName;
        private String tableName;
        /**
         * startTime is kept as text, while billAmount is a double.
         */
        private String startTime;
        private String createBy;
        private List<PosOrderDetailResModel.FoodModel> foodList;
        private double billAmount;
    }
}
