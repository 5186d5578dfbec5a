package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 员工月度销售汇总；目前没有页面读取 data
 */
public class SaleMonthSummaryModel extends BaseResponse<Object> {
}
