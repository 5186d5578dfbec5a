/*
 * Returns the bind code as the single string mpID inside Data; nothing else about the binding is
 * carried.
 */
package com.pelvatix.data.model.order;

import com.pelvatix.data.entity.BaseResponse;

import java.io.Serializable;

/**
 * Response of the shop's WeChat bind code.
 */
public class WechatBindCodeModel extends BaseResponse<WechatBindCodeModel.Data> {

    @lombok.Data
    public static class Data implements Serializable {
        private String mpID;
    }
}
