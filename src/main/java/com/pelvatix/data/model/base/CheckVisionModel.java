/*
 * Response whose Data wraps a single AppInfo in properties. AppInfo carries the version fields as
 * plain values, and no version comparison happens here.
 */
package com.pelvatix.data.model.base;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * 版本检测结果
 */
public class CheckVisionModel extends BaseResponse<CheckVisionModel.Data> {
    @lombok.Data public static class Data {
        private AppInfo properties;
    }

    /**
     * 最新版本信息
     */
    @lombok.Data public static class AppInfo implements Serializable {
        private String versionNo;

        /**
         * 是否强制更新 1 是 0 否
         */
        private int isMustUpdate;

        private String downloadUrl;

        /**
         * yyyyMMddHHmmss
         */
        private String releaseDate;

        private String updateRemark;
    }
}
