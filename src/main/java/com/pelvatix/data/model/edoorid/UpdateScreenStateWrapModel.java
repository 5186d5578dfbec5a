package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 更新电子屏状态结果
 */
public class UpdateScreenStateWrapModel extends BaseResponse<Object> {
}
