/*
 * Collects device and app facts the app needs: the header sent with requests, the app's version
 * name, random ids and copying text to the clipboard. buildDeviceHeader combines the device's
 * ANDROID_ID, model and Android release with getAppVersionName, falling back to a fresh UUID when
 * no ANDROID_ID can be read. All methods are static.
 */
package com.pelvatix.dingduoduo.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelvatix.data.net.DeviceHeader;
import com.pelvatix.dingduoduo.app.App;

import java.util.UUID;

/**
 * 设备与应用信息：设备请求头、版本名、UUID、剪贴板
 */
public class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    /**
     * The header every request carries: device id, model, Android version and app version.
     */
    public static DeviceHeader buildDeviceHeader(Context context) {
        DeviceHeader header = new DeviceHeader();
        // Stays null when no Context is given, which leads to the UUID fallback below.
        String uid = null;
        if (context != null) {
            uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The fallback is a new UUID on each call, so without an ANDROID_ID two headers built at
        // different times carry different ids.
        header.setUid(TextUtils.isEmpty(uid) ? getNewUUID() : uid);
        header.setModel(Build.MODEL);
        header.setOsVersion(Build.VERSION.RELEASE);
        header.setAppVersion(getAppVersionName(context));
        return header;
    }

    /**
     * @return the versionName of this app, or "" when it cannot be read
     */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Flag 0 asks for no extra package details; only versionName is needed.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // Cannot normally happen for the app's own package, but the checked exception must be
            // handled and "" keeps the header filled.
            return "";
        }
    }

    /**
     * A random UUID without dashes, used as a local id or request id.
     */
    public static String getNewUUID() {
        // A 32-character hex string, since the 36-character UUID form loses its four dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Puts text on the clipboard.
     */
    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The label "text" is only the clip's description; other apps paste the text itself.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
