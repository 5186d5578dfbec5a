/*
 * Stand-in for the WeCom (WeChat Work) open API (lib_wwapi, a local AAR not on the registry). It
 * reports WeCom as not installed and records what is sent.
 */
package com.tencent.wework.api.model;

/** WeCom's plain reply: an error code (0 = success) and message. */
public class WWSimpleRespMessage extends BaseMessage {
    public int errCode;
    public String errMsg;
}
