/*
 * Response envelope whose data lists entries that carry only a bookerSource string.
 */
package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 宴会客户来源列表。
 */
public class CustomerFromListModel extends BaseResponse<CustomerFromListModel.Data> {

    @lombok.Data
    public static class CustomerFromModel {
        private String bookerSource;
    }

    @lombok.Data
    public static class Data {
        private List<CustomerFromListModel.CustomerFromModel> resModels;
    }
}
