/*
 * Carries the ID assigned to a newly added customer as a single int.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 新增客户返回
 */
public class AddCustomerModel extends BaseResponse<AddCustomerModel.Data> {
    @lombok.Data public static class Data {
        private int id;
    }
}
