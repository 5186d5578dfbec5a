package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 集团商机数的返回，只读 code 和 message。
 */
public class GroupBusinessNumberModel extends BaseResponse<Object> {
}
