/*
 * Stand-in for the WeCom (WeChat Work) open API (lib_wwapi, a local AAR not on the registry). It
 * reports WeCom as not installed and records what is sent.
 */
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.BaseMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Makes the IWWAPI; the recorded registrations and messages are kept here. */
public class WWAPIFactory {

    /** Schemas passed to registerApp, in order. */
    public static final List<String> REGISTERED = new CopyOnWriteArrayList<>();
    /** Messages passed to sendMessage, in order. */
    public static final List<BaseMessage> SENT = new CopyOnWriteArrayList<>();

    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            @Override
            public boolean registerApp(String schema) {
                REGISTERED.add(schema);
                return true;
            }

            @Override
            public boolean isWWAppInstalled() {
                // Always false; the real API checks whether WeCom is installed.
                return false;
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                SENT.add(message);
                return false;
            }

            @Override
            public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
                return sendMessage(message);
            }
        };
    }
}
