/*
 * Stand-in for the WeCom (WeChat Work) open API (lib_wwapi, a local AAR not on the registry). It
 * reports WeCom as not installed and records what is sent.
 */
package com.tencent.wework.api.model;

/** A shared web link. */
public class WWMediaLink extends WWMediaMessage {
    public String webpageUrl;
}
