package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 保存电子屏设置结果
 */
public class SaveScreenSettingWrapModel extends BaseResponse<Object> {
}
