/*
 * Delivers every message on the main thread, whatever thread sent it. Once the callback has been
 * garbage collected, messages are dropped silently.
 */
package com.pelvatix.dingduoduo.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用回调方，避免延迟消息让界面无法回收
 */
public class WithoutLeakHandler extends Handler {

    public interface MessageCallBack {
        void handleMessage(Message msg);
    }

    private final WeakReference<MessageCallBack> mCallBack;

    public WithoutLeakHandler(MessageCallBack callBack) {
        super(Looper.getMainLooper());
        // The caller must keep its own strong reference to the callback, such as an activity that
        // implements it. A callback held only here can be collected early.
        mCallBack = new WeakReference<>(callBack);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallBack callBack = mCallBack.get();
        if (callBack != null) {
            callBack.handleMessage(msg);
        }
    }
}
