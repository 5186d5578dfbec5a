/*
 * Carries the bonus ranking: the user's own royalty amount and rank at Data level, plus a ranked
 * list of staff names with their amounts.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 我的奖金排行
 */
public class MyBonusRankingListResModel extends BaseResponse<MyBonusRankingListResModel.Data> {
    @lombok.Data public static class Data {
        private double royaltyAmount;
        private int ranking;
        private List<ShopUserRanking> shopUserRankingList;
    }

    @lombok.Data public static class ShopUserRanking {
        private int ranking;
        private String userName;
        private double royaltyAmount;
    }
}
