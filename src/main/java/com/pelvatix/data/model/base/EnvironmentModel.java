/*
 * Holds the five string settings for one environment: the API, login, websocket and WeChat share
 * base addresses, plus a WeChat mini-program id. The constructor sets them and the getters only
 * read them back, since the class has no setters.
 */
package com.pelvatix.data.model.base;

public class EnvironmentModel {

    /**
     * BaseApiUrl Api根地址
     */
    private String baseApiUrl;


    private String baseLoginUrl;

    /**
     * Websocket根地址
     */
    private String baseWebsocketUrl;

    /**
     * 微信二维码路由
     */
    private String baseWechatShareUrl;

    /**
     * 微信开发者Id
     */
    private String wechatMiniId;

    /**
     * All five parameters are Strings, so the order matters. Swapping two arguments still compiles
     * and quietly stores each value under the other setting.
     */
    public EnvironmentModel(String baseApiUrl, String baseLoginUrl, String baseWebsocketUrl, String baseWechatShareUrl, String wechatMiniId) {
        this.baseApiUrl = baseApiUrl;
        this.baseLoginUrl = baseLoginUrl;
        this.baseWebsocketUrl = baseWebsocketUrl;
        this.baseWechatShareUrl = baseWechatShareUrl;
        this.wechatMiniId = wechatMiniId;
    }

    public String getBaseApiUrl() {
        return baseApiUrl;
    }

    public String getBaseLoginUrl() {
        return baseLoginUrl;
    }

    public String getBaseWebsocketUrl() {
        return baseWebsocketUrl;
    }

    public String getBaseWechatShareUrl() {
        return baseWechatShareUrl;
    }

    public String getWechatMiniId() {
        return wechatMiniId;
    }
}
