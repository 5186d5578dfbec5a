/*
 * Response whose Data carries a single customer as a CustomerMsgModel.CustomerModel in
 * bookerInfoBean, reused from the order package.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.order.CustomerMsgModel;

/**
 * 一位客户的档案
 */
public class CustomerArchiveModel extends BaseResponse<CustomerArchiveModel.Data> {

    @lombok.Data
    public static class Data {

        private CustomerMsgModel.CustomerModel bookerInfoBean;
    }
}
