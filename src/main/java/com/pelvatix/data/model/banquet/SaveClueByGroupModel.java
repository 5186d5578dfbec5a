package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 集团录入线索的返回，只读 code 和 message。
 */
public class SaveClueByGroupModel extends BaseResponse<Object> {
}
