package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 已领取的券列表；目前没有页面读取 data
 */
public class TicketWrapModel extends BaseResponse<Object> {
}
