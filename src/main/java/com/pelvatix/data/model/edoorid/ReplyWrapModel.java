package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 回复结果
 */
public class ReplyWrapModel extends BaseResponse<Object> {
}
