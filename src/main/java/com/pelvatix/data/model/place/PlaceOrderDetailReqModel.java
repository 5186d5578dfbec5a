/*
 * Carries the full detail of one place inquiry. Data wraps a single PlaceOrderDetailModel, which
 * repeats the draft fields of CreatePlaceOrderReqModel and adds the status, the id, the booked
 * place slots, a contract refuse remark, and start and create dates. Deposits and tags come back
 * here as orderChargeItems and orderItemTags, not as placeReserveMoneyList and storeLabelList.
 * Copying between the two beans must map those names by hand.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.order.StorelabelListModel;
import java.util.List;

/**
 * 场地询价单详情。
 */
public class PlaceOrderDetailReqModel extends BaseResponse<PlaceOrderDetailReqModel.Data> {

    @lombok.Data
    public static class Data {
        private PlaceOrderDetailReqModel.PlaceOrderDetailModel resModel;
    }

    /**
     * One booked slot: a field with its layout and sort key, a time slot given by id with its
     * begin and end times, the arrival date and the headcount.
     */
    @lombok.Data
    public static class OrderItemsModel {
        private int fieldID;
        private int timeID;
        private String fieldLayout;
        private int peoples;
        private int arriveDate;
        private String fieldName;
        private int fieldSortKey;
        private int beginTime;
        private int endTime;
    }

    @lombok.Data
    public static class PlaceOrderDetailModel {
        private int orderStatus;
        private int id;
        private List<PlaceOrderDetailReqModel.OrderItemsModel> orderItems;
        private int purpose;
        private String bookerTel;
        private String bookerName;
        private int bookerGender;
        private int peoples;
        private int userSeviceID;
        private String userSeviceName;
        private String userSeviceMobile;
        private String subject;
        private long offerEndDate;
        private List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> orderChargeItems;
        private String fieldBudget;
        private String fieldRemark;
        private String foodBudget;
        private String foodRemark;
        private String roomBudget;
        private String roomRemark;
        private String requirement;
        private String contractRefuseRemark;
        private List<StorelabelListModel.StoreLabelModel> orderItemTags;
        private int orderStartDate;
        private int createDate;
    }
}
