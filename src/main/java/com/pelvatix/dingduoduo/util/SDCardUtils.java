/*
 * Resolves and creates the app's storage directories, saves bitmaps into them as JPEG files, and
 * turns a file path into a content URI another app may read. Every path helper starts from
 * getAppDirectoryPath. That method prefers the app-specific directory on external storage and
 * falls back to internal storage, so child directories live under whichever root the current
 * storage state allows.
 */
package com.pelvatix.dingduoduo.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.pelvatix.dingduoduo.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用文件目录（外部存储上的应用目录，不可用时用内部目录）与图片保存
 */
public class SDCardUtils {

    /**
     * Must match the provider declared in the manifest.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.pelvatix.dingduoduo.fileProvider";

    private SDCardUtils() {
    }

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Creates the app directory when missing and returns its path.
     */
    public static String getAppDirectoryPath() {
        Context context = App.getContext();
        // getExternalFilesDir can still return null when storage is not ready, hence the second
        // fallback to internal storage.
        File dir = isSDCardEnable() ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Creates the child directory of the app directory when missing and returns its path.
     */
    public static String getAppDirectoryChildPath(String child) {
        // getAppDirectoryPath runs on every call, so the root exists before the child is made. The
        // root can differ between calls if external storage is mounted or removed.
        File dir = new File(getAppDirectoryPath(), child);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getAppImageDirectoryPath() {
        return getAppDirectoryChildPath("Images");
    }

    public static File getApkDirectory() {
        return new File(getAppDirectoryChildPath("Apk"));
    }

    /**
     * Writes bitmap as a JPEG to filePath (the parent directory is created when missing).
     *
     * @return the path written, or null when writing failed
     */
    public static String saveBitmapToSDcard(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Try-with-resources closes the stream on success and on failure. A failed open or write
        // returns null.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail. JPEG has no alpha channel, so transparency in the
            // bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A content:// URI for a file of the app, readable by the given package (e.g. WeChat).
     */
    public static String getFilePathUri(String filePath, String packageName) {
        Context context = App.getContext();
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(filePath));
        // The grant lets the named package read the URI without the receiving intent carrying the
        // grant flag.
        context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }
}
