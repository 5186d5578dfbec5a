/*
 * Carries the list of marketing activity areas, each an id and a name; activity models refer to an
 * area through marketingAreaID.
 */
package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;
import java.util.List;

/**
 * 营销活动区域列表
 */
public class ActivityAreaWrapModel extends BaseResponse<ActivityAreaWrapModel.Data> {
    @lombok.Data
    public static class Data {
        private List<AreaModel> resModels;
    }

    /**
     * 活动区域：1 促销活动，2 福利活动，3 外卖活动
     */
    @lombok.Data
    public static class AreaModel {
        private long id;
        private String areaName;
    }
}
