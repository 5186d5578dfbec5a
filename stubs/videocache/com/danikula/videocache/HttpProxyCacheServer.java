/*
 * Stand-in for AndroidVideoCache (com.danikula:videocache), which the registry does not serve.
 * Only the members the app calls: the app builds one with a cache directory and keeps it.
 */
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

/** Video cache proxy configured with the directory its cached copies go to. */
public class HttpProxyCacheServer {

    private final File cacheRoot;

    /**
     * Only keeps the directory; AndroidVideoCache's constructor also opens a local proxy socket
     * and starts serving.
     */
    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
    }

    /** Collects the settings; {@link #build()} makes the server. */
    public static final class Builder {
        private File cacheRoot;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
