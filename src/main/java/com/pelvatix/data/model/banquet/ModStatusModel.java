package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 修改宴会单状态的返回，只读 code 和 message。
 */
public class ModStatusModel extends BaseResponse<Object> {
}
