/*
 * Carries place orders that are open to grab, with Data wrapping GrabPlaceOrderModel rows. These
 * rows name the order orderID rather than id, carry userSeviceID and have no offerEndDate. They
 * therefore cannot stand in for GrabOrderListModel's rows.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 场地订单（抢单）列表。
 */
public class GrabPlaceOrderListModel extends BaseResponse<GrabPlaceOrderListModel.Data> {

    @lombok.Data
    public static class Data {
        private List<GrabPlaceOrderListModel.GrabPlaceOrderModel> resModels;
    }

    @lombok.Data
    public static class GrabPlaceOrderModel {
        private int orderStatus;
        private int orderID;
        private int userSeviceID;
        private String bookerName;
        private String subject;
        private int peoples;
        private int orderStartDate;
    }
}
