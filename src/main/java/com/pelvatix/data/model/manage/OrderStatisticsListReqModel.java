package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 分页的客户订单列表
 */
public class OrderStatisticsListReqModel extends BaseResponse<OrderStatisticsListReqModel.Data> {

    @lombok.Data
    public static class Data {

        private List<OrderStatisticsModel> resModels;
    }

    /**
     * 一张订单
     */
    @lombok.Data
    public static class OrderStatisticsModel {
    }
}
