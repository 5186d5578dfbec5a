/*
 * Response envelope whose data holds one int, isLocks.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 桌台或场地是否已被其他订单锁定。
 */
public class IsTableExitsResourceModel extends BaseResponse<IsTableExitsResourceModel.Data> {

    /**
     * Qualified because Data names this class.
     */
    @lombok.Data
    public static class Data {
        private int isLocks;
    }
}
