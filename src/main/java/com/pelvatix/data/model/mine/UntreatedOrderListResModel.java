/*
 * Carries the unhandled orders of a calling customer. Data lists UntreatedOrderModel entries, each
 * with the meal date, meal time type, customer name and phone, status, people and the
 * BookOrderItemDO tables the order holds.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 来电客户未处理的订单
 */
public class UntreatedOrderListResModel extends BaseResponse<UntreatedOrderListResModel.Data> {
    @lombok.Data public static class Data {
        private List<UntreatedOrderModel> resModels;
    }

    @lombok.Data public static class UntreatedOrderModel {
        private int mealDate;
        private int mealTimeTypeID;
        private List<BookOrderItemDO> bookOrderItemDOS;
        private String bookerName;
        private String bookerTel;
        private int orderStatus;
        private int people;
    }

    /**
     * 订单中的一个餐台
     */
    @lombok.Data public static class BookOrderItemDO {
        private int id;
        private String tableName;
        private String areaName;
    }
}
