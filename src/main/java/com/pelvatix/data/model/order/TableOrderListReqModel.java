package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the table order list, with the meal date and table order types of the booking board.
 */
public class TableOrderListReqModel extends BaseResponse<TableOrderListReqModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
    }

    @lombok.Data
    public static class MealDateModel implements Serializable {
        private int mealDate;
        private int mealTimeTypeID;
        private int defaultTime;
        private int mealTimeTypeNum;
    }

    @lombok.Data
    public static class TableOrderModel implements Serializable {
        private int status;
        private boolean gray;
        private int mealDate;
        private int mealTimeTypeID;
        private int id;
        private int defaultTime;
    }
}
