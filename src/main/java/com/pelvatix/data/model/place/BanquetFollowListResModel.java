/*
 * Returns a banquet order's follow-up records together with three int codes for the order,
 * isTargetCustomer, enteringSituation and followStage, whose values are not defined here.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * 宴会单的跟进记录列表。
 */
public class BanquetFollowListResModel extends BaseResponse<BanquetFollowListResModel.Data> {

    @lombok.Data
    public static class BanquetFollowModel implements Serializable {
        private String followEvent;
        /**
         * followDate is a long, unlike the int dates used elsewhere in the banquet models.
         */
        private long followDate;
        private String followMethod;
        private String followUser;
        private String followContent;
        private String wishWarn;
        private String adviceOfLeaders;
        private int id;
    }

    @lombok.Data
    public static class Data {
        private List<BanquetFollowListResModel.BanquetFollowModel> followList;
        private int isTargetCustomer;
        private int enteringSituation;
        private int followStage;
    }
}
