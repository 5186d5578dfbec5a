/*
 * Carries an order's member list with two totals that sit in Data next to the list; the totals
 * come from the server and are not counted from the list here.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response of an order's member (guest) list with adult and child totals.
 */
public class OrderMemberListModel extends BaseResponse<OrderMemberListModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private List<OrderMemberModel> resModels;
        private int totalAldultCount;
        private int totalChildCount;
    }

    @lombok.Data
    public static class OrderMemberModel implements Serializable {
        private int id;
        /**
         * orderID ties each member back to its order; an unset int stays 0, so 0 cannot be told
         * apart from a missing value.
         */
        private int orderID;
        private int signInStatus;  //签到状态 0:未签到 1:已签到
        private String memberName;
        private String memberMobile;
    }
}
