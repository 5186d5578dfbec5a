/*
 * Response whose Data lists the customer's anniversaries using CustomerMsgModel.AnniversaryModel
 * rather than a type of its own.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.order.CustomerMsgModel;

import java.util.List;

/**
 * 客户的全部纪念日
 */
public class AnniversaryListResModel extends BaseResponse<AnniversaryListResModel.Data> {

    @lombok.Data
    public static class Data {

        private List<CustomerMsgModel.AnniversaryModel> resModels;
    }
}
