/*
 * Carries sharing poster settings; DataDTO is Serializable so it can travel in an Intent.
 * activityPosterUrl wins when non-empty; otherwise posterUrl applies if posterUrlStatus is 1.
 * shareUrl is set locally for the QR code.
 */
package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * 营销分享海报配置；DataDTO 经 Intent 传给海报页
 */
public class MarketSharePosterWrapModel extends BaseResponse<MarketSharePosterWrapModel.DataDTO> {

    @lombok.Data
    public static class DataDTO implements Serializable {

        /**
         * 活动海报，非空时优先使用
         */
        private String activityPosterUrl;

        /**
         * 通用海报，posterUrlStatus 为 1 时使用
         */
        private String posterUrl;

        private int posterUrlStatus;

        private String sharingTheme;

        private String sharingContent;

        /**
         * 分享链接（本地填充，生成二维码）
         */
        private String shareUrl;
    }
}
