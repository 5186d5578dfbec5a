package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 抢单列表的返回，只读 code 和 message。
 */
public class GrabOrderListModel extends BaseResponse<Object> {
}
