/*
 * Carries one marketing activity's full details under DataDTO.resModel; one shape serves
 * promotion, welfare and takeout activities. Fields that apply to only one kind sit side by side:
 * eventDetailList holds welfare coupons and takeoutContentList holds takeout items, so for a given
 * activity the other list may be empty or absent. TicketWrapModel reuses Ticket for claimed
 * coupons, which is where the phone and receiveTime fields come into play.
 */
package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 营销活动详情（促销、福利、外卖活动共用）
 */
public class ActivityDetailWrapModel extends BaseResponse<ActivityDetailWrapModel.DataDTO> {

    @lombok.Data
    public static class DataDTO {

        private ResModelDTO resModel;

        @lombok.Data
        public static class ResModelDTO {

            /**
             * Numeric record ID, distinct from marketingActivityID, which is carried as a string.
             */
            private long id;

            /**
             * 营销活动ID
             */
            private String marketingActivityID;

            /**
             * 活动区域ID
             */
            private long marketingAreaID;

            private String activityName;

            /**
             * 活动简介
             */
            private String activityDesc;

            /**
             * 活动说明
             */
            private String eventRemark;

            /**
             * 页面背景色，如 "#FF8800"
             */
            private String backgroundColor;

            /**
             * 开始、结束日期 yyyyMMdd
             */
            private int startDate;

            /**
             * Like startDate, an int in yyyyMMdd form, so comparing two dates is a plain integer
             * comparison.
             */
            private int endDate;

            /**
             * 活动进度，1 为进行中
             */
            private int activityProgress;

            /**
             * 是否可参加，1 可参加
             */
            private int canJoinActivity;

            /**
             * 是否宴席大厅促销，1 是（不显示活动期限）
             */
            private int isBanquetHallPromotion;

            /**
             * 分享渠道
             */
            private String sharingChannel;

            /**
             * The same sharing fields also appear in MarketActivityListModel.MarketActivityModel.
             */
            private String sharingTheme;

            private String sharingContent;

            /**
             * 分享缩略图
             */
            private String thumbnailUrl;

            private List<MarketingActivityImgsListDTO> marketingActivityImgsList;

            /**
             * 福利活动的券
             */
            private List<Ticket> eventDetailList;

            /**
             * 外卖活动内容
             */
            private List<TakeoutContent> takeoutContentList;

            /**
             * 活动图片；没有图片时页面用 imageResId 放一张本地默认图
             */
            @lombok.Data
            public static class MarketingActivityImgsListDTO {

                private String imgUrl;

                /**
                 * A local resource ID rather than a parsed value, used in place of imgUrl when the
                 * activity has no images.
                 */
                private int imageResId;
            }

            /**
             * 福利活动中的一张券
             */
            @lombok.Data
            public static class Ticket {
                private long id;
                private String couponName;
                private double couponAmount;
                private int couponNum;
                private String couponDesc;
                /**
                 * 有效期 yyyyMMdd
                 */
                private int startDate;
                private int endDate;
                /**
                 * 领取记录中的领取人手机号和领取时间
                 */
                private String phone;
                /**
                 * A string, unlike the int yyyyMMdd validity dates above.
                 */
                private String receiveTime;
            }

            /**
             * 外卖活动中的一项内容
             */
            @lombok.Data
            public static class TakeoutContent {
                private String contentName;
                private String contentDesc;
                private String imgUrl;
                /**
                 * Price as a double, like couponAmount, so any currency rounding happens when the
                 * value is formatted.
                 */
                private double price;
            }
        }
    }
}
