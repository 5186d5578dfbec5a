/*
 * File helpers: getRealFilePath turns a file or content Uri into a filesystem path by reading the
 * media DATA column, and getRawFileDescription opens a raw resource as an AssetFileDescriptor
 * using the app's global Context.
 */
package com.pelvatix.dingduoduo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvatix.dingduoduo.app.App;

/**
 * 文件工具：Uri 转本地路径、raw 资源描述符
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * The file path behind a file:// or content:// (media) uri; null when it cannot be found.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain path, so "/sdcard/a.jpg" parsed as a Uri
        // returns its path directly.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Other schemes, such as http, skip this block and return null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // try-with-resources closes the cursor on every path, including an exception.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // Providers without a DATA column give index -1, which leaves the path null.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Opens a raw resource (a sound) for MediaPlayer.
     */
    public static AssetFileDescriptor getRawFileDescription(int rawId) {
        // The caller owns the returned descriptor and must close it once the player has been given
        // it.
        return App.getContext().getResources().openRawResourceFd(rawId);
    }
}
