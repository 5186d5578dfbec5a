/*
 * Response whose data is a WeworkShareConfig: a boolean Android switch plus a ModelDTO of three
 * strings. model is null until it is set.
 */
package com.pelvatix.data.model.base;

import com.pelvatix.data.entity.BaseResponse;

import lombok.Data;

/**
 * 企业微信分享配置
 */
public class WeworkShareWrapModel extends BaseResponse<WeworkShareWrapModel.WeworkShareConfig> {
    /**
     * 企业微信分享配置
     */
    @Data public static class WeworkShareConfig {
        /**
         * 安卓端是否启用
         */
        private boolean activeOfAndroid;

        private ModelDTO model;

        /**
         * Holds agentID, corpID and schema exactly as received. Nothing here checks or combines
         * them.
         */
        @Data public static class ModelDTO {
            private String agentID;
            private String corpID;
            private String schema;
        }
    }
}
