package com.pelvatix.data.model.banquet;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 删除电子合同的返回，只读 code 和 message。
 */
public class DeleteElectronContractModel extends BaseResponse<Object> {
}
