package com.pelvatix.data.model.base;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 只关心返回码与提示信息的通用返回
 */
public class CommonModel extends BaseResponse<Object> {
}
