/*
 * Stores simple values in one private SharedPreferences file named "dodo", which is reached
 * through the Application context.
 */
package com.synevia.dodo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.synevia.dodo.MainApplication;

/**
 * 本地存储（SharedPreferences）
 */
public class PrefsUtils {
    private static final PrefsUtils instance = new PrefsUtils();

    public static PrefsUtils getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // Looked up on every call, so it only works after MainApplication.onCreate has set the
        // context.
        return MainApplication.getAppContext().getSharedPreferences("dodo", Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        // Only a Boolean keeps its type; anything else is stored as String.valueOf, e.g. 42
        // becomes "42" and null becomes "null", so read it back with getString.
        if (value instanceof Boolean) {
            prefs().edit().putBoolean(key, (Boolean) value).apply();
        } else {
            prefs().edit().putString(key, String.valueOf(value)).apply();
        }
    }

    /**
     * Calling getString on a key stored as a Boolean throws ClassCastException.
     */
    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
