package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 全店某月每天的场地/宴会订单统计，与订餐月报同一结构
 */
public class ManagePlaceOrderMonthReportModel extends BaseResponse<ManageFoodOrderMonthReportModel.Data> {
}
