/*
 * Response whose Data holds one prefilled smsContent string. It may be null or empty when the
 * payload gives none.
 */
package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 餐后回访短信的预填内容
 */
public class AfterMealVisitSmsContentModel extends BaseResponse<AfterMealVisitSmsContentModel.Data> {

    @lombok.Data
    public static class Data {

        private String smsContent;
    }
}
