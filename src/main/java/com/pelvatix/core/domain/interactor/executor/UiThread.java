/*
 * A single instance with a private constructor, which use cases use to deliver results on the main
 * thread.
 */
package com.pelvatix.core.domain.interactor.executor;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The main thread, where use case results are delivered.
 */
public class UiThread {

    private static final UiThread INSTANCE = new UiThread();

    private UiThread() {
    }

    public static UiThread getInstance() {
        return INSTANCE;
    }

    /**
     * Asks AndroidSchedulers on every call instead of holding a scheduler.
     */
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
