package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 保存宴会单的返回，只读 code 和 message。
 */
public class ModifyBanquetOrderResModel extends BaseResponse<Object> {
}
