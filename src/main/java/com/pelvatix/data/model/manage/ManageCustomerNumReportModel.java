/*
 * Response whose Data holds bookerTotal, per-type counts with rates, and per-source counts. Every
 * value arrives precomputed, and nothing here checks that the parts sum to the total.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 全店客户数统计：按客户类型（RFM）的占比及按来源的人数
 */
public class ManageCustomerNumReportModel extends BaseResponse<ManageCustomerNumReportModel.Data> {

    @lombok.Data
    public static class Data {

        /**
         * 客户总数
         */
        private int bookerTotal;

        /**
         * One BookerReportBeans per typeID, each with its own bookerRate.
         */
        private List<BookerReportBeans> bookerReportBeans;

        /**
         * 依次为店内、店外、预留来源
         */
        private List<ShopUserBookersBeans> shopUserBookersBeans;
    }

    /**
     * 一种客户类型的人数与占比
     */
    @lombok.Data
    public static class BookerReportBeans {

        private int typeID;

        /**
         * bookerRate is a float fraction; for example, 0.25 displays as 25%. It is not recomputed
         * from bookerCount and bookerTotal.
         */
        private int bookerCount;

        /**
         * 占比（0~1）
         */
        private float bookerRate;
    }

    /**
     * 一种来源的客户人数
     */
    @lombok.Data
    public static class ShopUserBookersBeans {

        /**
         * The bean carries no source id, so which source a count belongs to comes only from its
         * index in shopUserBookersBeans.
         */
        private int memberCount;
    }
}
