/*
 * Holds the food dashboard. Data wraps a ResModel made of an operation record, three lists keyed
 * by userServiceName (sales kit rows, order counts and revenue predictions) and a list of lose
 * causes. BanquetDashboardModel has a single sales kit object, whereas here each sales kit row
 * belongs to one salesperson, so totals must be taken over the list.
 */
package com.pelvatix.data.model.rank;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 料理看板
 */
public class FoodDashboardModel extends BaseResponse<FoodDashboardModel.Data> {
    @lombok.Data public static class Data {
        private ResModel resModel;
    }

    @lombok.Data public static class ResModel {
        private OperationRecordModel operationRecordModel;
        private List<SalesKitModel> salesKitModels;
        private List<SalesPerformanceOrderCountModel> salesPerformanceOrderCountModels;
        private List<SalesPerformanceOrderPredictModel> salesPerformanceOrderPredictModels;
        /**
         * Has the same fields as BanquetDashboardModel.LoseCauseModel, but the two are separate
         * types and cannot be swapped.
         */
        private List<LoseCauseModel> loseCauseModels;
    }

    /**
     * 运营记录
     */
    @lombok.Data public static class OperationRecordModel {
        private int shareNum;
        private int shareTimes;
        private int popularizeCustomerNum;
    }

    /**
     * 销售工具
     */
    @lombok.Data public static class SalesKitModel {
        private String userServiceName;
        private int orderCount;
        private int personCount;
        private double orderAmount;
    }

    /**
     * 销售下单量
     */
    @lombok.Data public static class SalesPerformanceOrderCountModel {
        private String userServiceName;
        private int orderCount;
    }

    /**
     * 销售营收预测
     */
    @lombok.Data public static class SalesPerformanceOrderPredictModel {
        private String userServiceName;
        private double predictRevenueAmount;
    }

    /**
     * 输单原因
     */
    @lombok.Data public static class LoseCauseModel {
        private String cancelOrderReason;

        private int cancelOrderCount;

        /**
         * 百分比，-1 表示不显示
         */
        private double cancelOrderRate;

        /**
         * 颜色资源 id，由看板 presenter 按原因顺序分配
         */
        private int color;
    }
}
