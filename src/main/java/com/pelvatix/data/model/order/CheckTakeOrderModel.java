/*
 * Carries one boolean in Data; Lombok names its getter isEnableTakeOrder, and an unset value reads
 * as false.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the check whether an online order can be taken.
 */
public class CheckTakeOrderModel extends BaseResponse<CheckTakeOrderModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private boolean enableTakeOrder;
    }
}
