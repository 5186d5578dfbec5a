/*
 * Stand-in for the WeCom (WeChat Work) open API (lib_wwapi, a local AAR not on the registry). It
 * reports WeCom as not installed and records what is sent.
 */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

/** Receives WeCom's reply to a sent message. */
public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
