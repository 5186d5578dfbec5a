package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 回复列表
 */
public class ReplyListWrapModel extends BaseResponse<Object> {
}
