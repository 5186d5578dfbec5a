/*
 * Carries one page of the user's customers with PageInfo. Each row gives contact details, a label
 * type, rfmTypeID, order count, total spend, last consume date and a phone-protection flag.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.base.PageInfo;

import java.util.List;

/**
 * 我的客源列表
 */
public class MyCustomerListModel extends BaseResponse<MyCustomerListModel.Data> {
    @lombok.Data public static class Data {
        private PageInfo pageInfo;
        private List<UserBookerBeans> userBookerBeans;
    }

    @lombok.Data public static class UserBookerBeans {
        private int id;
        private String phone;
        private String bookerName;
        private int bookerGender;
        /**
         * 1 有意向 2 低价值 3 拒绝，其他未标记
         */
        private int labelType;
        /**
         * Kept as a raw int code, with no mapping to names in this model.
         */
        private int rfmTypeID;
        private int orderCount;
        private double consumeAmount;
        /**
         * yyyyMMdd
         */
        private int lastConsumeDate;
        private int isProtectPhone;
    }
}
