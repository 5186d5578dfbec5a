/*
 * Response whose Data pairs a PageInfo with one page of UserBookerBeans customers. Nothing here
 * merges pages or checks the page size, so appending pages and stopping at the last is the
 * caller's task.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.base.PageInfo;

import java.util.List;

/**
 * 分页的店铺客户列表
 */
public class ManageCustomeListModel extends BaseResponse<ManageCustomeListModel.Data> {

    @lombok.Data
    public static class Data {

        private PageInfo pageInfo;

        /**
         * The list can be empty on a page past the end, so rely on pageInfo rather than list
         * length.
         */
        private List<UserBookerBeans> userBookerBeans;
    }

    /**
     * 一位客户
     */
    @lombok.Data
    public static class UserBookerBeans {

        /**
         * 客户ID
         */
        private int id;

        /** 姓名、电话、性别（1 女）、自定义分类、分层、归属员工及其ID、成功桌数、消费金额、最近消费日期（yyyyMMdd） */
        private String bookerName;
        private String phone;
        private int bookerGender;
        private String bookerTypeName;
        private String rfmTypeName;
        private String bookerOwnerName;
        /**
         * bookerOwnerID identifies the owner employee, while bookerOwnerName is only for display.
         */
        private int bookerOwnerID;
        private int successOrderTableCount;
        private double consumeAmount;
        /**
         * lastConsumeDate is an int in yyyyMMdd digits, so larger means later. An unset value
         * reads 0.
         */
        private int lastConsumeDate;
    }
}
