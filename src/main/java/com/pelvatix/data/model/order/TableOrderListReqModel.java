/*
 * Carries one page of an area's booking board. mealDateList gives the columns, tableList the rows
 * and tableOrderList the cells, while pageInfo describes the page. Each cell carries the keys of
 * both its column and its row.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import com.pelvatix.data.model.base.PageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the table order list, the booking board of an area: meal-date columns, table rows and
 * the status of each table in each meal period.
 */
public class TableOrderListReqModel extends BaseResponse<TableOrderListReqModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<MealDateModel> mealDateList;
        private List<AreaTableModel.TableModel> tableList;
        private List<TableOrderModel> tableOrderList;
        private PageInfo pageInfo;
    }

    @lombok.Data
    public static class MealDateModel implements Serializable {
        private int mealDate;
        private int mealTimeTypeID;
        private int defaultTime;
        private int mealTimeTypeNum;
    }

    /**
     * In a cell, mealDate with mealTimeTypeID point to a MealDateModel column, and tableID with
     * tableName name the table row.
     */
    @lombok.Data
    public static class TableOrderModel implements Serializable {
        private int status;
        /**
         * gray is a flag kept apart from the int status, so a cell carries both values at once.
         */
        private boolean gray;
        private int mealDate;
        private int mealTimeTypeID;
        private int id;
        private int defaultTime;
        private int tableID;
        private String tableName;
        private int areaID;
        private String areaName;
        private int orderID;
        private String bookerName;
        private int bookerGender;
        private int people;
    }
}
