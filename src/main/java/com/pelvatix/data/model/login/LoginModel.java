/*
 * Response whose Data holds only the access_token string.
 */
package com.pelvatix.data.model.login;

import com.pelvatix.data.entity.BaseResponse;

/**
 * 登录返回
 */
public class LoginModel extends BaseResponse<LoginModel.Data> {
    @lombok.Data public static class Data {
        private String access_token;
    }
}
