package com.pelvatix.data.model.mine;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 我的客源报表
 */
public class MyCustomerReportModel extends BaseResponse<Object> {
}
