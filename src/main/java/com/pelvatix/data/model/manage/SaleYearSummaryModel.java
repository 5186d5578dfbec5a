package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 员工年度销售汇总；目前没有页面读取 data
 */
public class SaleYearSummaryModel extends BaseResponse<Object> {
}
