/*
 * Carries one page of marketing-centre activities with its PageInfo. Each row has the area ID,
 * display text, start and end dates as yyyyMMdd ints, progress and a sharing count.
 */
package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.base.PageInfo;
import java.util.List;

/**
 * 营销中心的活动列表
 */
public class MarketActivityWrapModel extends BaseResponse<MarketActivityWrapModel.Data> {
    @lombok.Data
    public static class Data {
        private List<ActivityModel> resModels;
        private PageInfo pageInfo;
    }

    @lombok.Data
    public static class ActivityModel {
        /**
         * Numeric ID, unlike the string idStr used for share links in MarketActivityListModel.
         */
        private long id;
        private long marketingAreaID;
        private String activityName;
        private String activityDesc;
        private String thumbnailUrl;
        /**
         * 开始、结束日期 yyyyMMdd
         */
        private int startDate;
        private int endDate;
        /**
         * 活动进度，1 为进行中
         */
        private int activityProgress;
        private int sharingCount;
    }
}
