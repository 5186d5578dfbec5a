package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 券详情；目前没有页面读取 data
 */
public class TicketDetailWrapModel extends BaseResponse<Object> {
}
