/*
 * Holds the settings of one service: the base URL and the request headers inherited from
 * RestClientConfig, plus the device key, the push address and the saved login result. Lombok
 * generates the getters and setters. Because equality includes the superclass fields, two configs
 * are equal only if their URL and headers also match. The nested Builder fills one instance step
 * by step and hands that instance out.
 */
package com.pelvatix.core.core;

import com.pelvatix.data.model.login.LoginModel;
import com.pelvatix.data.net.AuthHeader;
import com.pelvatix.data.net.DeviceHeader;
import com.pelvatix.data.net.RestClientConfig;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Settings of one DingduoduoService. It is itself the RestClientConfig of the service's client, so
 * tokens the app sets here after login go out with the next request; App saves and loads it as
 * JSON.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DingduoduoConfig extends RestClientConfig {

    /**
     * Constants for a development server and a share-page host. Nothing in this class or its
     * builder reads them, so callers pass them to server themselves.
     */
    public static final String BASE_SERVICE_DOMAIN_DEV_YXE = "http://api.dev.shop.brand-d.example:8089/";

    public static final String BASE_WECHAT_SHARE_DEV_YXE = "http://dev.m.brand-d.example/";

    /**
     * 设备标识（设备请求头的 uid）
     */
    private String deviceKey;

    /**
     * 推送服务地址
     */
    private String webSocketAddress;

    /**
     * 登录结果，登录后保存
     */
    private LoginModel loginModel;

    /**
     * Creates the config up front, and each method writes to it at once through its Lombok or
     * inherited setter, so the order of calls does not matter.
     */
    public static class Builder {
        private final DingduoduoConfig mConfig = new DingduoduoConfig();

        /**
         * Base URL of every request of the service.
         */
        public Builder server(String server) {
            mConfig.setBaseUrl(server);
            return this;
        }

        public Builder deviceKey(String deviceKey) {
            mConfig.setDeviceKey(deviceKey);
            return this;
        }

        public Builder deviceHeader(DeviceHeader deviceHeader) {
            mConfig.setDeviceHeader(deviceHeader);
            return this;
        }

        public Builder webSocketAddress(String webSocketAddress) {
            mConfig.setWebSocketAddress(webSocketAddress);
            return this;
        }

        public Builder authHeader(AuthHeader authHeader) {
            mConfig.setAuthHeader(authHeader);
            return this;
        }

        /**
         * Returns the same instance every time, not a copy. A second build, or any later builder
         * call, changes the config that was already handed out.
         */
        public DingduoduoConfig build() {
            return mConfig;
        }
    }
}
