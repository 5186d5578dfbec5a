/*
 * Returns the follow plan as BanquetOrderListResModel order rows, the same row type as the home
 * order list, plus one BanquetOrderTypeSummary whose int counts come from the server and are not
 * derived from the rows.
 */
package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 跟进计划列表及各类待审核数。
 */
public class BanquetFollowPlanListResModel extends BaseResponse<BanquetFollowPlanListResModel.Data> {

    @lombok.Data
    public static class BanquetOrderTypeSummary {
        private int chanceSum;
        private int followSum;
        private int waitReady;
        private int waitSign;
        private int salesAuditCount;
        private int shopAuditCount;
        private int groupAuditCount;
        private int businessCancelOrderCount;
    }

    @lombok.Data
    public static class Data {
        private List<BanquetOrderListResModel.BanquetOrderListModel> resModels;
        private BanquetFollowPlanListResModel.BanquetOrderTypeSummary banquetOrderTypeSummary;
    }
}
