package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 申请撤销宴会单的返回，只读 code 和 message。
 */
public class ApplyCancelOrderModel extends BaseResponse<Object> {
}
