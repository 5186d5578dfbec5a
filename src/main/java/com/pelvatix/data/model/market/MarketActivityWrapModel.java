package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 营销中心的活动列表；目前没有页面读取 data
 */
public class MarketActivityWrapModel extends BaseResponse<Object> {
}
