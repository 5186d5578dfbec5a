/*
 * Carries the order rows of the daily order report. Data holds the DayReportOrderModel rows, each
 * one order with its customer, service user, banquet details, fee totals and food and charge
 * lists. The food and charge lists take their types from the place package's banquet models. Only
 * the firstTime flag is a local mark; every other field is a plain Lombok bean property.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.place.BanquetOrderDetailResModel;
import com.pelvatix.data.model.place.BanquetOrderListResModel;

import java.util.List;

/**
 * 我的订单日报的订单列表
 */
public class MyOrderDayReportOrderListModel extends BaseResponse<MyOrderDayReportOrderListModel.Data> {
    @lombok.Data public static class Data {
        private List<DayReportOrderModel> resModels;
    }

    @lombok.Data public static class DayReportOrderModel {
        private int orderID;

        private int bookerID;

        private int userSeviceID;

        private String userSeviceName;

        private String orderReceiveUserName;

        private String bookerName;

        private String bookerTel;

        /**
         * 逗号分隔
         */
        private String banquetType;

        /**
         * yyyyMMdd
         */
        private int banquetTime;

        private String createTime;

        private int eatType;

        private int orderStatus;

        private int cancelOrderType;

        private double fieldFeeTotal;

        private double foodFeeTotal;

        private double roomFeeTotal;

        private double riteFeeTotall;

        private double totalAmount;

        private double price;

        /**
         * These entry types belong to the banquet detail and list models, so changing those
         * classes also changes the shape of this report row.
         */
        private List<BanquetOrderDetailResModel.BanquetFoodTimeModel> foodListReq;

        private List<BanquetOrderListResModel.ChargeModel> chargeItemList;
        /**
         * 本地标记：该餐段的第一单，列表在其上方显示餐段名
         */
        private transient boolean firstTime;
    }
}
