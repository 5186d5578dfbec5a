/*
 * Holds the banquet dashboard in one response. Data wraps a ResModel that gathers four sections
 * (sales kit counts, operation records, order execution and the conversion funnel) and a list of
 * lose causes. Each section is a flat Lombok bean of int counts and double amounts or ratios, so
 * unset values read 0 rather than null. Only the section objects and the lose cause list can be
 * null. The annotation is spelled lombok.Data because a nested class is itself named Data.
 */
package com.pelvatix.data.model.rank;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 宴会看板
 */
public class BanquetDashboardModel extends BaseResponse<BanquetDashboardModel.Data> {
    @lombok.Data public static class Data {
        private ResModel resModel;
    }

    @lombok.Data public static class ResModel {
        private SalesKitModel salesKitModel;
        private OperationRecordModel operationRecordModel;
        private OrderExecutionModel orderExecutionModel;
        private ConversionFunnelModel conversionFunnelModel;
        /**
         * Has the same fields as FoodDashboardModel.LoseCauseModel but is a separate type, so code
         * written for one does not accept the other.
         */
        private List<LoseCauseModel> loseCauseList;
    }

    /**
     * 销售工具
     */
    @lombok.Data public static class SalesKitModel {
        /**
         * Counts come in current and new pairs for clues, chances, to-be-signed orders, orders and
         * lost orders. The new side also carries table totals and amounts where fields exist for
         * them.
         */
        private int currentClueCount;
        private int newClueCount;
        private int onlineClueCount;
        private int toBeCommunicatedOnlineClueCount;
        private int currentChanceCount;
        private int newChanceCount;
        private int currentToBeSignedCount;
        private int newToBeSignedCount;
        private int newToBeSignedTotalSetTableCount;
        private int currentOrderCount;
        private int newOrderCount;
        private int newOrderTotalSetTableCount;
        private double newTransactionAmount;
        private int currentLoseOrderCount;
        private int newLoseOrderCount;
        private double newLossAmount;
    }

    /**
     * 运营记录
     */
    @lombok.Data public static class OperationRecordModel {
        private int appointmentTaskNum;
        private int writedTaskExecuteContentNum;
        private int executedSuccessfullyNum;
        private int shareNum;
        private int shareTimes;
        private int popularizeCustomerNum;
    }

    /**
     * 订单执行
     */
    @lombok.Data public static class OrderExecutionModel {
        private int executionNum;
        private double executionTotalAmount;
        private double executionReceivableAmount;
        private double executionReturnRate;
    }

    /**
     * 转化漏斗，比例为百分数
     */
    @lombok.Data public static class ConversionFunnelModel {
        private int newCustomerCount;
        /**
         * Each stage pairs a count with a ratio given in percent, so a ratio of 12.5 means 12.5%
         * and not 0.125.
         */
        private double newCustomerRatio;
        private int clueCustomerResourceSurplusCount;
        private double clueCustomerResourceSurplusRatio;
        private int processlessCount;
        private double processlessRatio;
        private int preliminaryContactCount;
        private double preliminaryContactRatio;
        private int addedWechatCount;
        private double addedWechatRatio;
        private int observeHallCount;
        private double observeHallRatio;
        private int confirmRequirementCount;
        private double confirmRequirementRatio;
        private int prepareOrderCount;
        private double prepareOrderRatio;
        private int feastOrderCount;
        private double feastOrderRatio;
        private int loseOrderCount;
        private double loseOrderRatio;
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
