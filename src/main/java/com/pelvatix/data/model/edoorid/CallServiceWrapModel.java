package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 呼叫服务返回
 */
public class CallServiceWrapModel extends BaseResponse<Object> {
}
