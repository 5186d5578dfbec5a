/*
 * Response whose Data lists ResModel track records, matching the One and Three variants field for
 * field. It is a separate type all the same, so keep changes aligned by hand.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 跟踪列表：订餐订单跟踪
 */
public class CustomerControlTrackTwoListModel extends BaseResponse<CustomerControlTrackTwoListModel.Data> {

    @lombok.Data
    public static class Data {

        private List<ResModel> resModels;
    }

    /**
     * 一条跟踪记录
     */
    @lombok.Data
    public static class ResModel {

        /**
         * 跟踪记录ID
         */
        private long id;

        /** 客户姓名、跟踪内容、最近一次呼出时间 */
        private String bookerName;
        private String trackContent;
        /**
         * Time is held as a string for display; nothing here sorts or compares it.
         */
        private String lastTelephoneTimeStr;

        private String bookerTel;

        /**
         * 跟踪结果
         */
        private String trackResult;

        /**
         * trackResult and leadersOpinions arrive as text and may be null.
         */
        private String leadersOpinions;
    }
}
