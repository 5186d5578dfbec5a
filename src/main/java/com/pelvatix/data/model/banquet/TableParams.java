/*
 * Lombok request item for a lock check, filled by one of two constructors that set either the
 * table fields or the place fields; there is no no-argument constructor.
 */
package com.pelvatix.data.model.banquet;

/**
 * 检查资源是否被锁定的请求项：桌台（tableID、mealDate、mealTimeTypeID）或场地（fieldID、arriveDate、beginTime、endTime）。
 */
@lombok.Data
public class TableParams {
    private int tableID;
    private int mealDate;
    private int mealTimeTypeID;
    private int beginTime;
    private int endTime;
    private int fieldID;
    private int arriveDate;

    /**
     * A table to check: the table on a meal date and meal type.
     */
    public TableParams(int tableID, int mealDate, int mealTimeTypeID) {
        // The place fields stay 0.
        this.tableID = tableID;
        this.mealDate = mealDate;
        this.mealTimeTypeID = mealTimeTypeID;
    }

    /**
     * A place to check: the field from beginTime to endTime on arriveDate.
     */
    public TableParams(int beginTime, int endTime, int fieldID, int arriveDate) {
        // The table fields stay 0; note the argument order, with the times before fieldID and
        // arriveDate.
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.fieldID = fieldID;
        this.arriveDate = arriveDate;
    }
}
