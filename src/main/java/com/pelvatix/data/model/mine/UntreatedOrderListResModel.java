package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

import java.util.List;

/**
 * 来电客户未处理的订单
 */
public class UntreatedOrderListResModel extends BaseResponse<UntreatedOrderListResModel.Data> {
    @lombok.Data public static class Data {
        private List<UntreatedOrderModel> resModels;
    }

    @lombok.Data public static class UntreatedOrderModel {
        private int mealDate;
        private int mealTimeTypeID;
        private List<Object> bookOrderItemDOS;
    }
}
