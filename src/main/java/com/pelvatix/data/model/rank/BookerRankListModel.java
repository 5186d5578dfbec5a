/*
 * Ranks bookers. Each row holds a name, a mobile, an order count and consumeAmount, which is an
 * int here and cannot hold fractional amounts.
 */
package com.pelvatix.data.model.rank;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 订餐排行
 */
public class BookerRankListModel extends BaseResponse<BookerRankListModel.Data> {
    @lombok.Data public static class Data {
        private List<BookerRankModel> resModels;
    }

    @lombok.Data public static class BookerRankModel {
        private String bookerName;
        private String mobile;
        private int orderCount;
        private int consumeAmount;
    }
}
