/*
 * Carries the group promotion-code settings: promotionImgShowType 1 selects
 * customizedPromotionImgUrl, and any other value selects defaultPromotionImgUrl. The group name
 * and QR code URL sit alongside, and Data is Serializable.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * 集团推广码背景图
 */
public class GroupAccountPromotionBackgroundImgModel extends BaseResponse<GroupAccountPromotionBackgroundImgModel.Data> {
    @lombok.Data public static class Data implements Serializable {
        /**
         * 是否有小程序产品 1 是
         */
        private int isHaveWxAppletProduct;

        private String groupName;

        /**
         * 1 自定义背景图 其他 默认背景图
         */
        private int promotionImgShowType;

        private String customizedPromotionImgUrl;

        private String defaultPromotionImgUrl;

        private String promotionQRCodeUrl;
    }
}
