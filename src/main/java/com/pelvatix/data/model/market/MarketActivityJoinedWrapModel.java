package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 已参加的活动列表；目前没有页面读取 data
 */
public class MarketActivityJoinedWrapModel extends BaseResponse<Object> {
}
