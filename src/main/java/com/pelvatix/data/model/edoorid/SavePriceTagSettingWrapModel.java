package com.pelvatix.data.model.edoorid;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 保存价签设置结果
 */
public class SavePriceTagSettingWrapModel extends BaseResponse<Object> {
}
