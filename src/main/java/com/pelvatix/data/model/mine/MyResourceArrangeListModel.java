/*
 * Carries the customer assignment log: Data lists BookerAssginStatLogModels entries, each with a
 * text createTime, the assigning user's name and two counts.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 我的客源分配记录
 */
public class MyResourceArrangeListModel extends BaseResponse<MyResourceArrangeListModel.Data> {
    @lombok.Data public static class Data {
        private List<BookerAssginStatLogModels> bookerAssginStatLogModels;
    }

    @lombok.Data public static class BookerAssginStatLogModels {
        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String createTime;
        private String assignUserName;
        /**
         * Both counts are ints that stay 0 if unset.
         */
        private int assignCount;
        private int developCount;
    }
}
