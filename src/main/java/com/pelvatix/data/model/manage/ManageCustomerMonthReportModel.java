/*
 * Response whose Data wraps one ResModel of monthly figures. Most sections pair a total with a
 * done count and a Percent string, for example patrolRoomCount, alreadyPatrolRoomCount and
 * patrolRoomPercent. Three per-type lists break the figures down by customer type.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 客户管控月报：客户数、复购、核餐、巡台、回访、跟踪及跟踪转化；Percent 为显示用文字
 */
public class ManageCustomerMonthReportModel extends BaseResponse<ManageCustomerMonthReportModel.Data> {

    @lombok.Data
    public static class Data {

        private ResModel resModel;
    }

    /**
     * All values arrive ready-made and nothing is derived here. An unset int is 0 and an unset
     * Percent is null.
     */
    @lombok.Data
    public static class ResModel {

        /**
         * 到店客户数
         */
        private int bookOrderCount;

        /**
         * 有价值客户数
         */
        private int rfmBookerCount;

        private int newBookerCount;

        private List<BookerTypeCountModel> bookerTypeCountList;

        private List<BookerTypeRepurchaseModel> bookerTypeRepurchaseList;

        private List<BookerTypeNuclearMealModel> bookerTypeNuclearMealList;

        private int patrolRoomCount;

        private int alreadyPatrolRoomCount;

        /**
         * The Percent strings are not derived from the counts here, so showing them needs no
         * division or zero check.
         */
        private String patrolRoomPercent;

        private int returnVisitCount;

        private int alreadyReturnVisitCount;

        private String returnVisitPercent;

        private int telephoneVisitCount;

        private int smsVisitCount;

        private int trackCount;

        private int alreadyTrackCount;

        private String trackPercent;

        private int telephoneTrackCount;

        /**
         * trackConversionPercent sits beside trackConversionFrequency and hisTrackCount. None of
         * the three is derived from the others here.
         */
        private String trackConversionPercent;

        /**
         * 跟踪转换频率
         */
        private int trackConversionFrequency;

        /**
         * 历史跟踪个数
         */
        private int hisTrackCount;

        /**
         * trackConversionAmount is a double money value, while trackConversionTableCount is an int
         * count.
         */
        private double trackConversionAmount;

        private int trackConversionTableCount;
    }

    /**
     * 一种客户类型的人数
     */
    @lombok.Data
    public static class BookerTypeCountModel {

        private String typeName;

        private int bookerCount;
    }

    /**
     * 一种客户类型的复购；typeID -1 新客，-2 老客
     */
    @lombok.Data
    public static class BookerTypeRepurchaseModel {

        /**
         * Compare typeID with -1 and -2 before treating it as an ordinary customer type id.
         */
        private int typeID;

        private String typeName;

        private String repurchasePercent;

        private int repurchaseBookerCount;

        /**
         * lastMonthConsumeBookerCount sits beside repurchaseBookerCount, and repurchasePercent
         * arrives as text.
         */
        private int lastMonthConsumeBookerCount;
    }

    /**
     * 一种客户类型的核餐；typeID -1 新客，-2 老客
     */
    @lombok.Data
    public static class BookerTypeNuclearMealModel {

        private int typeID;

        private String typeName;

        private String nuclearMealPercent;

        /**
         * alreadyNuclearMealOrderCount pairs with orderCount, and nuclearMealPercent is not
         * computed from them here.
         */
        private int alreadyNuclearMealOrderCount;

        private int orderCount;
    }
}
