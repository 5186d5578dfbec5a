/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it first saves
 * the DataCacheUtil singleton to SharedPreferences, so the next start can restore it, then writes
 * the thread name and stack trace to a timestamped file in the app's Crash directory, and last
 * hands the exception to the handler that was installed before it. Each step catches its own
 * errors so a failure there cannot stop the later steps.
 */
package com.pelvatix.dingduoduo.util;

import android.content.Context;

import com.pelvatix.dingduoduo.common.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 本地崩溃记录（混合环境使用）：崩溃时保存数据缓存，把堆栈写入应用目录的 Crash 子目录，
 * 再交给系统默认处理
 */
public class CrashUtil implements Thread.UncaughtExceptionHandler {

    /**
     * The handler installed before init, kept so the system's usual crash behaviour still runs
     * after logging.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashUtil() {
    }

    public static CrashUtil getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        // The previous handler must be read before replacing it, or it would be lost.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Saved first, because DataCacheUtil.getInstance reads this key on the next start and
            // restores the cache once.
            SpUtil.putObject(Config.KEY_DATA_CACHE_UTIL, DataCacheUtil.getInstance());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        writeLog(thread, throwable);
        // Passed on last: the default handler usually ends the process, so nothing after it would
        // run.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void writeLog(Thread thread, Throwable throwable) {
        // One file per second of crash time, e.g. crash_20240101_120000.log; two crashes in the
        // same second write to the same name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(SDCardUtils.getAppDirectoryChildPath("Crash"), "crash_" + time + ".log");
        // try-with-resources closes the writer even if printing fails, so the log is flushed when
        // possible.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static class Holder {
        private static final CrashUtil INSTANCE = new CrashUtil();
    }
}
