/*
 * Carries one page of customer anniversaries with PageInfo. Each row names the booker, the
 * occasion, its MMdd date, the days remaining, and a relation user's name and phone.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.base.PageInfo;

import java.util.List;

/**
 * 客户纪念日列表
 */
public class CustomerAnniversaryListModel extends BaseResponse<CustomerAnniversaryListModel.Data> {
    @lombok.Data public static class Data {
        private PageInfo pageInfo;
        private List<CustomerAnniversaryModel> resModels;
    }

    @lombok.Data public static class CustomerAnniversaryModel {
        private int id;
        private String phone;
        private String bookerName;
        private int bookerGender;
        private String anniversaryName;
        /**
         * MMdd
         */
        private int anniversaryDate;
        /**
         * A ready count of days until the date, so the year-less MMdd value need not be resolved
         * locally.
         */
        private int remainDays;
        private String relationUserName;
        private String relationUserPhone;
    }
}
