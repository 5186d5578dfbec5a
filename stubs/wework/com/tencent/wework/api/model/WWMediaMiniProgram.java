/*
 * Stand-in for the WeCom (WeChat Work) open API (lib_wwapi, a local AAR not on the registry). It
 * reports WeCom as not installed and records what is sent.
 */
package com.tencent.wework.api.model;

/** A shared mini program card. */
public class WWMediaMiniProgram extends WWMediaMessage {
    public String username;
    public int miniProgramType;
    public String webpageUrl;
    public String path;
    public byte[] hdImageData;
}
