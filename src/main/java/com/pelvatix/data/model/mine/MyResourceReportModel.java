/*
 * Carries the customer statistics response: Data wraps one UserResourceNumBean of three int
 * counts, with Lombok @Data generating the accessors.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 我的客源统计
 */
public class MyResourceReportModel extends BaseResponse<MyResourceReportModel.Data> {
    @lombok.Data public static class Data {
        private UserResourceNumBean userResourceNumBean;
    }

    @lombok.Data public static class UserResourceNumBean {
        private int ownBookerCount;
        private int receiveBookerCount;
        /**
         * Lombok names this field's accessors getIOpenMyBookerCount and setIOpenMyBookerCount.
         */
        private int iOpenMyBookerCount;
    }
}
