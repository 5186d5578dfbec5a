/*
 * A plain Lombok bean holding a new place inquiry: booker, headcount, service contact, offer
 * deadline, chosen deposits, and budgets with remarks. Deposits reuse
 * PlaceReserveMoenyListModel.PlaceReserveMoneyModel and tags reuse
 * StorelabelListModel.StoreLabelModel. The same field set appears again in
 * PlaceOrderDetailReqModel.PlaceOrderDetailModel.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.model.order.StorelabelListModel;
import java.util.List;

/**
 * 新建场地询价单时暂存的草稿（DataCacheUtil）。
 */
@lombok.Data
public class CreatePlaceOrderReqModel {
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
    private List<PlaceReserveMoenyListModel.PlaceReserveMoneyModel> placeReserveMoneyList;
    private String fieldBudget;
    private String fieldRemark;
    private String foodBudget;
    private String foodRemark;
    private String roomBudget;
    private String roomRemark;
    private String requirement;
    private List<StorelabelListModel.StoreLabelModel> storeLabelList;
}
