/*
 * Stand-in for the WeCom (WeChat Work) open API (lib_wwapi, a local AAR not on the registry). It
 * reports WeCom as not installed and records what is sent.
 */
package com.tencent.wework.api.model;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A shared item: the sending app, its WeCom ids, title, description and thumbnail. */
public abstract class WWMediaMessage extends BaseMessage {

    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
    public String schema;
    public String title;
    public String description;
    public byte[] thumbData;

    /** Stores the thumbnail as JPEG bytes. */
    public void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
