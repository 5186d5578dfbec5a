package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 我的客源增长报表
 */
public class MyCustomerIncreaseReportModel extends BaseResponse<Object> {
}
