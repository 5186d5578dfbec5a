/*
 * Replaces Bugly's init with a no-op for the host tests, so the crash reporter never installs its
 * process-ending handler.
 */
package com.pelvatix.dingduoduo.app;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the Bugly crash-report service, which can't be reached here: its crash handler
 * ends the process, and with it the whole test JVM, on any late uncaught exception. Registered for
 * every test in robolectric.properties; exceptions on the main looper still fail the test that runs it.
 */
@Implements(Bugly.class)
public class ShadowBugly {

    /**
     * Has an empty body, so no crash handler is registered and nothing is sent.
     */
    @Implementation
    protected static synchronized void init(Context context, String appId, boolean debug, BuglyStrategy strategy) {
    }
}
