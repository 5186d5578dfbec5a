package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 发送电子签章短信的返回，只读 code 和 message。
 */
public class SendEsigningSmsModel extends BaseResponse<Object> {
}
