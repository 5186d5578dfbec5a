/*
 * Replaces SoLoader.init for the host tests, so Fresco setup finds no native folder to read and
 * loads nothing.
 */
package com.pelvatix.dingduoduo.app;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for Fresco's native library loader: the JVM host has no app native library
 * folder (ApplicationInfo.nativeLibraryDir is null under Robolectric) and no Android .so files,
 * so init loads nothing. Registered for every test in robolectric.properties.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    /**
     * Has an empty body, so the null native library folder is never touched.
     */
    @Implementation
    protected static void init(Context context, int flags) {
    }
}
