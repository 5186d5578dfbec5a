/*
 * Breaks banquet orders down by table count. Each row pairs a tableRange label with an order count
 * and a double rate.
 */
package com.pelvatix.data.model.rank;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 宴会桌数分析
 */
public class TableAnalysisModel extends BaseResponse<TableAnalysisModel.Data> {
    @lombok.Data public static class Data {
        private List<ResModel> resModels;
    }

    @lombok.Data public static class ResModel {
        private String tableRange;
        private int orderCount;
        private double rate;
    }
}
