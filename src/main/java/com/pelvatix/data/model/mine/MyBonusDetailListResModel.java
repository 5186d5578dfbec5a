/*
 * Carries the user's bonus details: overall and monthly royalty amounts, the new-booker count and
 * its pay, and per-order rows with the meal date, booker, table, spend and royalty.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 我的奖金明细
 */
public class MyBonusDetailListResModel extends BaseResponse<MyBonusDetailListResModel.Data> {
    @lombok.Data public static class Data {
        private double royaltyAmount;
        private double monthRoyaltyAmount;
        private int newBookerCount;
        private double newBookerPaySalary;
        private List<ShopUserSalaryItemVO> shopUserSalaryItemVOS;
    }

    @lombok.Data public static class ShopUserSalaryItemVO {
        /**
         * yyyyMMdd
         */
        private int mealDate;
        private String bookerName;
        private String tableName;
        private double consumeAmount;
        private double royaltyAmount;
    }
}
