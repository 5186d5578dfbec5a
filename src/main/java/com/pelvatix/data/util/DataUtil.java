/*
 * Keeps process-wide data-layer state in one eagerly created singleton: a random client ID that
 * stays fixed while the process lives, and a one-shot flag that marks the next request as the
 * auth-token request.
 */
package com.pelvatix.data.util;

import java.util.UUID;

/**
 * 数据层的进程内状态：本客户端 ID 与是否用授权令牌请求
 */
public class DataUtil {

    private static final DataUtil INSTANCE = new DataUtil();

    /**
     * 本客户端的 ID，随修改类请求发出，推送消息的 traceID 与之相同时即为本机发起
     */
    private final String mClientID = UUID.randomUUID().toString();

    /**
     * true 时下一个请求是获取授权令牌的请求，Authorization 用 Basic 认证头；否则用已获得的授权令牌
     */
    private boolean mIsRequestAuthToken;

    private DataUtil() {
    }

    public static DataUtil getInstance() {
        return INSTANCE;
    }

    public String getClientID() {
        return mClientID;
    }

    /**
     * 读取后即清除：只有设置之后的第一个请求（获取授权令牌）使用 Basic 认证头
     */
    public synchronized boolean getIsRequestAuthToken() {
        // Reading and clearing happen under one lock, so two threads can never both see true for
        // the same set.
        boolean isRequestAuthToken = mIsRequestAuthToken;
        mIsRequestAuthToken = false;
        return isRequestAuthToken;
    }

    public synchronized void setIsRequestAuthToken(boolean isRequestAuthToken) {
        mIsRequestAuthToken = isRequestAuthToken;
    }
}
