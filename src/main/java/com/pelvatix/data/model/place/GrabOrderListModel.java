/*
 * Holds the inquiries that are open to grab, as GrabOrderModel rows inside Data. orderStartDate is
 * an int while offerEndDate is a long, so the two dates cannot share one conversion.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 抢单列表：可抢的询单
 */
public class GrabOrderListModel extends BaseResponse<GrabOrderListModel.Data> {

    @lombok.Data
    public static class Data {
        private List<GrabOrderModel> resModels;
    }

    /**
     * 可抢的询单
     */
    @lombok.Data
    public static class GrabOrderModel {
        private int id;
        private String bookerName;
        private String subject;
        private int peoples;
        private int orderStartDate;
        private long offerEndDate;
        private int orderStatus;
    }
}
