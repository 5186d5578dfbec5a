package com.pelvatix.data.model.market;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 营销活动区域列表；目前没有页面读取 data
 */
public class ActivityAreaWrapModel extends BaseResponse<Object> {
}
