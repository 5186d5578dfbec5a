/*
 * Carries one page of the POS bill list. Data holds the PageInfo and the PosOrderModel summaries,
 * each keyed by saasOrderKey, a field that also appears on the bill detail model.
 */
package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;
import com.pelvatix.data.model.base.PageInfo;

import java.util.List;

/**
 * POS账单列表
 */
public class PosOrderListResModel extends BaseResponse<PosOrderListResModel.Data> {
    @lombok.Data public static class Data {
        private PageInfo pageInfo;
        private List<PosOrderModel> resModels;
    }

    @lombok.Data public static class PosOrderModel {
        private String saasOrderKey;
        private String tableName;
        private String areaName;
        private String startTimeStr;
        private int reportDate;
        private double billAmount;
        private double paidAmount;
    }
}
