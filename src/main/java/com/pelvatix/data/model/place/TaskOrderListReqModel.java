package com.pelvatix.data.model.place;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 任务单列表的返回，只读 code 和 message。
 */
public class TaskOrderListReqModel extends BaseResponse<Object> {
}
