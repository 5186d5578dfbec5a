/*
 * Lombok data holder for a saved filter. It has no no-argument constructor, only these three, and
 * any field a constructor skips keeps its Java default.
 */
package com.pelvatix.data.model.banquet;

/**
 * 本地保存的列表筛选条件（Config 按 where 存入 SharedPreferences）。
 */
@lombok.Data
public class LocalSelection {
    private int where;
    private int dateType;
    private String startDate;
    private String endDate;

    public LocalSelection(int where, int dateType, String startDate, String endDate) {
        this.where = where;
        this.dateType = dateType;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public LocalSelection(int where, String startDate, String endDate) {
        // dateType stays 0.
        this.where = where;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public LocalSelection(String startDate, String endDate) {
        // where and dateType stay 0.
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
