/*
 * Stand-in for the WeCom (WeChat Work) open API (lib_wwapi, a local AAR not on the registry). It
 * reports WeCom as not installed and records what is sent.
 */
package com.tencent.wework.api.model;

/** WeCom authorisation; its reply is {@link Resp}. */
public class WWAuthMessage extends BaseMessage {

    /** Reply to an authorisation request. */
    public static class Resp extends BaseMessage {
    }
}
