/*
 * Carries a table's queued orders. Data lists LineUpOrderModel entries, each tying a placeOrderID
 * to an orderItemID. Each entry also holds the customer, deposit, service and order-taking user
 * names, banquet type text and table counts.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the line-up (queued) orders of a table.
 */
public class LineUpOrderListModel extends BaseResponse<LineUpOrderListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<LineUpOrderModel> resModels;
    }

    @lombok.Data
    public static class LineUpOrderModel implements Serializable {
        private int placeOrderID;
        private int orderItemID;
        private String bookerName;
        private String bookerTel;
        private double deposit;
        private String userSeviceName;
        private String orderReceiveUserName;
        private String banquetTypeStr;
        /**
         * Standard and actual table counts come as two separate ints; nothing here compares them.
         */
        private int standardTableCount;
        private int actualTableCount;
    }
}
