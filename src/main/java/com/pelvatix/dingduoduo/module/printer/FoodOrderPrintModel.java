/*
 * Holds one text row of a printed order list, with each field already cut to its column by
 * PrintTransFormUtil.
 */
package com.pelvatix.dingduoduo.module.printer;

import lombok.Data;

/**
 * 餐位订单打印的一行：餐台、客户、电话、人数、就餐时间、服务员。
 * Each text is already cut to its column width for the paper in use.
 */
@Data
public class FoodOrderPrintModel {

    private String tableName;
    private String bookerName;
    private String bookerTel;
    /**
     * Kept as text; an order with 0 people arrives here as an empty string.
     */
    private String people;
    private String mealTime;
    private String userServiceName;
}
