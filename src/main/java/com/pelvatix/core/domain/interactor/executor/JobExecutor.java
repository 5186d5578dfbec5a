/*
 * Runs the use cases' background work on a fixed pool owned by this instance. Schedulers.from
 * wraps this executor itself, so every task RxJava schedules passes through execute into the pool.
 * Each new JobExecutor builds a separate pool of its own.
 */
package com.pelvatix.core.domain.interactor.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Background pool the use cases subscribe on: three threads kept alive, further jobs queued.
 */
public class JobExecutor implements Executor {

    private final ThreadPoolExecutor mThreadPoolExecutor;

    private final Scheduler mScheduler;

    public JobExecutor() {
        mThreadPoolExecutor = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "dingduoduo_job");
                    thread.setDaemon(true);
                    return thread;
                });
        mScheduler = Schedulers.from(this);
    }

    @Override
    public void execute(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }

    public Scheduler getScheduler() {
        return mScheduler;
    }
}
