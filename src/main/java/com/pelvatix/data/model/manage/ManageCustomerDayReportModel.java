package com.pelvatix.data.model.manage;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 全店客户管控日报；目前没有页面读取 data
 */
public class ManageCustomerDayReportModel extends BaseResponse<Object> {
}
