/*
 * Type-dispatching wrapper over one private SharedPreferences file named by
 * AppConfig2.sharedPreferencesName. put picks the editor method from the value's runtime type, and
 * get picks the getter from the default's type. A value must therefore be read back with a default
 * of the type it was stored with. Anything not a boolean, int, long or float is stored as its
 * toString text.
 */
package com.drarilix.androidlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类（所有方法读写同一个文件）
 */
public class PrefUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(AppConfig2.sharedPreferencesName, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double 1.5 is stored as the string "1.5"; a null value goes to putString as null,
            // which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background and reports no failure.
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            // A stored value of another type under this key makes the SharedPreferences getter
            // throw ClassCastException.
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        // The cast holds because a String or null default always takes the getString branch.
        return (String) get(context, key, defaultValue);
    }
}
