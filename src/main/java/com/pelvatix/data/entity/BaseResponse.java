/*
 * Generic envelope extended by the response models, with Lombok accessors for code, message and
 * typed data.
 */
package com.pelvatix.data.entity;

import lombok.Data;

/**
 * 接口返回的统一外层：code 为 "000" 表示成功，message 为服务端提示，data 为业务数据
 */
@Data
public class BaseResponse<T> {

    /**
     * 成功的返回码
     */
    public static final String SUCCESS_CODE = "000";

    private String code;

    private String message;

    private T data;

    /**
     * @return code 为 "000" 时为 true
     */
    public boolean isSuccess() {
        // A null code gives false rather than an exception.
        return SUCCESS_CODE.equals(code);
    }
}
