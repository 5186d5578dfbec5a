package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 电子屏状态列表
 */
public class ScreenStateListWrapModel extends BaseResponse<Object> {
}
