package com.pelvatix.data.model.base;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 服务器时间
 */
public class SystemTimeModel extends BaseResponse<Object> {
}
