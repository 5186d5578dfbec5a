/*
 * Describes one page of a banquet order list. The response binds BaseResponse's type parameter to
 * the nested Data, which pairs the order rows with a PageInfo. Each row flattens booker, staff,
 * shop, follow-up and table fields into one Lombok bean, and reuses ChargeModel for charges and
 * BanquetOrderDetailResModel.BanquetFoodTimeModel for meal times. The annotation is written as
 * lombok.Data because the nested class named Data would clash with an imported lombok.Data.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.base.PageInfo;
import java.util.List;

/**
 * 宴会单列表（分页）。
 */
public class BanquetOrderListResModel extends BaseResponse<BanquetOrderListResModel.Data> {

    @lombok.Data
    public static class BanquetOrderListModel {
        private String bookerName;
        private String userSeviceName;
        private String orderReceiveUserName;
        private String orderFollowUserName;
        private String plannerName;
        private String receiveUserNameStr;
        private String enterShop;
        private String planUserName;
        private String underTake;
        private String bookerSource;
        private boolean hidePhone;
        private String bookerTel;
        private int bookerGender;
        private int orderStatus;
        private int id;
        private int userSeviceID;
        private int orderFollowUser;
        private int orderReceiveUser;
        private int planUser;
        private int plannerID;
        private int supervisorID;
        private String supervisorName;
        private int bookerID;
        private int isGroupOrder;
        private int banquetDateReq;
        private String recentlyFollowDateStr;
        private List<String> followContentList;
        private boolean followed;
        private int eatType;
        private int shopID;
        private String shopName;
        /**
         * followDate is a long, while the other dates on this row are ints or Strings, so it
         * cannot be read the same way as mealDate.
         */
        private long followDate;
        /**
         * A ChargeModel carries only an amount, so the charges in this list cannot be told apart
         * by type.
         */
        private List<BanquetOrderListResModel.ChargeModel> chargeItemListReq;
        private String banquetTypeStr;
        private int totalNumberOfTablesSum;
        private int totalSetTableCountSum;
        private String createTime;
        private int mealDate;
        private List<BanquetOrderDetailResModel.BanquetFoodTimeModel> foodListReq;
        private String auditRemark;
        private int cancelOrderType;
    }

    @lombok.Data
    public static class ChargeModel {
        private double amount;
    }

    @lombok.Data
    public static class Data {
        private List<BanquetOrderListResModel.BanquetOrderListModel> resModels;
        private PageInfo pageInfo;
    }
}
