/*
 * Breaks banquet orders down by source. Each row holds the source name, its order count and a
 * double rate.
 */
package com.pelvatix.data.model.rank;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 宴会来源分析
 */
public class SourceAnalysisModel extends BaseResponse<SourceAnalysisModel.Data> {
    @lombok.Data public static class Data {
        private List<ResModel> resModels;
    }

    @lombok.Data public static class ResModel {
        private String sourceName;
        private int orderCount;
        private double rate;
    }
}
