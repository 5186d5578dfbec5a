/*
 * Unlike most responses here, the token sits in its own authToken field beside BaseResponse's
 * untyped data.
 */
package com.pelvatix.data.model.login;

import com.pelvatix.data.entity.BaseResponse;

import lombok.Data;

/**
 * 获取授权令牌的返回
 */
@Data
public class AuthModel extends BaseResponse<Object> {
    private String authToken;
}
