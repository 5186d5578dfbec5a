package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 待审核定金数的返回，只读 code 和 message。
 */
public class StatFeastPermitPayDepositCountModel extends BaseResponse<Object> {
}
