/*
 * Reads and writes the app's default SharedPreferences, fetched from the application context on
 * each call. Objects and lists are stored as Gson JSON strings under one key. A value written with
 * putObject or putObjectList must therefore be read back with the matching getter and the same
 * class.
 */
package com.pelvatix.dingduoduo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelvatix.dingduoduo.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认 SharedPreferences 读写；对象与列表以 Gson JSON 字符串保存
 */
public class SpUtil {

    private static final Gson GSON = new Gson();

    private SpUtil() {
    }

    private static SharedPreferences getSp() {
        Context context = App.getContext();
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The caller must call apply or commit on the returned editor, or nothing is saved.
     */
    public static SharedPreferences.Editor getDefaultEditor() {
        return getSp().edit();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so an
        // immediately following get sees the new value.
        getSp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /**
     * A null object removes the key.
     */
    public static void putObject(String key, Object object) {
        if (object == null) {
            getSp().edit().remove(key).apply();
        } else {
            putString(key, GSON.toJson(object));
        }
    }

    /**
     * @return null when nothing is stored under key
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key, null);
        // An empty stored string counts as absent, the same as a missing key.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    public static <T> void putObjectList(String key, List<T> list) {
        putObject(key, list);
    }

    /**
     * @return null when nothing is stored under key
     */
    public static <T> List<T> getObjectList(String key, Class<T> clazz) {
        String json = getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<T> list = new ArrayList<>();
        // The stored value must be a JSON array, or getAsJsonArray throws. Each element is
        // converted with clazz one by one because the element type of List<T> is erased at
        // runtime.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }
}
