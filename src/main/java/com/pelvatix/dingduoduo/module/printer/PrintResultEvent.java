/*
 * Carries whether a Bluetooth print succeeded, as a one-flag event.
 */
package com.pelvatix.dingduoduo.module.printer;

/**
 * 蓝牙打印结果，打印完成后经 EventBus 发出
 */
public class PrintResultEvent {

    private boolean success;

    /**
     * The no-argument constructor leaves success false until setSuccess is called.
     */
    public PrintResultEvent() {
    }

    public PrintResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
