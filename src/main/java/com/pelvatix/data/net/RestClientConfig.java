/*
 * A mutable Lombok bean, so setting a field changes what later requests carry; authToken is the
 * only field with a default value.
 */
package com.pelvatix.data.net;

import lombok.Data;

/**
 * RestClient 的配置：服务地址与每次请求附带的令牌和请求头，请求时实时读取
 */
@Data
public class RestClientConfig {

    private String baseUrl;

    /**
     * 登录令牌，作为 accessToken 查询参数
     */
    private String accessToken;

    /**
     * 授权令牌，作为 Authorization 请求头；取得之前为空串（如集团登录在获取授权之前）
     */
    private String authToken = "";

    private AuthHeader authHeader;

    private DeviceHeader deviceHeader;
}
