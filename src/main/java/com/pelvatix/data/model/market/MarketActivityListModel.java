/*
 * Carries the shop's marketing activities, nested as Data.resModel.marketingActivityList. A caller
 * finds an activity for a table by checking whether that activity's tableIdList contains the table
 * ID, and then uses its sharing fields.
 */
package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 店铺营销活动列表，用于按餐台找到可分享的活动
 */
public class MarketActivityListModel extends BaseResponse<MarketActivityListModel.Data> {

    @lombok.Data
    public static class Data {

        private ResModel resModel;
    }

    @lombok.Data
    public static class ResModel {

        private List<MarketActivityModel> marketingActivityList;
    }

    @lombok.Data
    public static class MarketActivityModel {

        /**
         * 活动ID（字符串形式，用于分享链接）
         */
        private String idStr;

        /**
         * 活动适用的餐台ID
         */
        private List<Integer> tableIdList;

        private String thumbnailUrl;

        private String sharingChannel;

        private String sharingTheme;

        private String sharingContent;
    }
}
