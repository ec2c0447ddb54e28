/*
 * Keeps the SDK's small values in one SharedPreferences file; a value is read as the type of the
 * default given for it.
 */
package com.lantavan.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every key of the SDK shares the private preferences file lantavan_sdk.
 */
public class SharePreferenceUtils {
    private static final String FILE_NAME = "lantavan_sdk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The runtime class of the default picks the getter: Boolean, Integer, Long, or otherwise
     * String. A null default falls through to getString. Reading a key with a default of a
     * different type than the stored value fails with ClassCastException, so callers must always
     * use the same default type for a key.
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPreferences(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    /**
     * A value that is not Boolean, Integer or Long is cast to String, so any other type fails with
     * ClassCastException. apply updates memory at once and writes to disk later, so a getParam
     * right after setParam already sees the new value.
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
