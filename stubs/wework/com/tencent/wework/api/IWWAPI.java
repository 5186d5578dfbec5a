/*
 * Stand-in for the WeCom (WeChat Work) open API (lib_wwapi, a local AAR not on the registry). It
 * reports WeCom as not installed and records what is sent.
 */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

/** Talks to the WeCom app. */
public interface IWWAPI {
    boolean registerApp(String schema);

    boolean isWWAppInstalled();

    boolean sendMessage(BaseMessage message);

    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);
}
