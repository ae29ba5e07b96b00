/*
 * Stores and reads typed values in one private SharedPreferences file named after the package,
 * through static methods. init must run first, because every other method uses the preferences
 * object and the single editor it creates. Each put writes through the shared editor and commits
 * synchronously. Objects are turned into JSON with Gson and saved as strings; get with a class
 * reads that string back and parses it.
 */
package com.ixnofen.heartrate.finger.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Map;
import java.util.Set;

/**
 * description: SharedPreferences封装，通过{@link SharedPreferences.Editor#commit}方式提交
 */
public class LocalStorage {

    /**
     * 以当前包名创建的操作数据对象
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Reused for every write; each commit returns success as a boolean, which the put methods drop
     * and remove and clear return.
     */
    private static SharedPreferences.Editor editor;

    /**
     * 初始化
     */
    public static void init(Context context) {
        // Calling init again replaces both the preferences and the editor.
        sharedPreferences = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * 添加一个boolean的数据
     */
    public static void put(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    /**
     * 添加一个int的数据
     */
    public static void put(String key, int value) {
        editor.putInt(key, value).commit();
    }

    /**
     * 添加一个float的数据
     */
    public static void put(String key, float value) {
        editor.putFloat(key, value).commit();
    }

    /**
     * 添加一个long的数据
     */
    public static void put(String key, long value) {
        editor.putLong(key, value).commit();
    }

    /**
     * 添加一个String的数据
     */
    public static void put(String key, String value) {
        editor.putString(key, value).commit();
    }

    /**
     * 添加一个Set<String>的数据
     */
    public static void put(String key, Set<String> value) {
        editor.putStringSet(key, value).commit();
    }

    /**
     * 添加一个Object的数据
     */
    public static void put(String key, Object object) {
        // Chosen only when the argument's static type matches no narrower overload; the JSON
        // string is stored through the String put.
        put(key, new Gson().toJson(object));
    }

    /**
     * 取到一个boolean的数据
     */
    public static boolean get(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * 取到一个int的数据
     */
    public static int get(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * 取到一个float的数据
     */
    public static float get(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * 取到一个long的数据
     */
    public static long get(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * 取到一个String的数据
     */
    public static String get(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * 取到一个Set<String>的数据
     */
    public static Set<String> get(String key, Set<String> defaultValue) {
        return sharedPreferences.getStringSet(key, defaultValue);
    }

    /**
     * 取到一个Object的数据
     */
    public static <T> T get(String key, Class<T> classOfT) {
        // A null or empty key, or a key not stored, gives null without parsing; a stored
        // non-string value makes getString throw ClassCastException.
        if (!TextUtils.isEmpty(key) && contains(key)) {
            return new Gson().fromJson(get(key, ""), classOfT);
        }
        return null;
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll() {
        return sharedPreferences.getAll();
    }

    /**
     * 删除键值对
     */
    public static boolean remove(String key) {
        return editor.remove(key).commit();
    }

    /**
     * 删除所有数据
     */
    public static boolean clear() {
        return editor.clear().commit();
    }

}
