/*
 * Carries the activities the user has joined. Each row gives the activity and area IDs, the
 * activity name, the joining phone, the join time as text and a couponCount.
 */
package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 已参加的活动列表
 */
public class MarketActivityJoinedWrapModel extends BaseResponse<MarketActivityJoinedWrapModel.Data> {
    @lombok.Data
    public static class Data {
        private List<JoinedModel> resModels;
    }

    @lombok.Data
    public static class JoinedModel {
        private long marketingActivityID;
        private long marketingAreaID;
        private String activityName;
        private String phone;
        /**
         * 参加时间 yyyy-MM-dd HH:mm:ss
         */
        private String joinTime;
        private int couponCount;
    }
}
