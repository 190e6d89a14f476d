/*
 * Reads and writes strings in the private SharedPreferences file whose name is fixed when the
 * instance is made; each call opens the file again.
 */
package com.example.achc.achcywapptest.utils;

import android.content.Context;

public class SharedPfUtils {
    private final String name;

    private SharedPfUtils(String name) {
        this.name = name;
    }

    public static SharedPfUtils getPreferencesUtils(String name) {
        return new SharedPfUtils(name);
    }

    public String getString(Context context, String key) {
        // A missing key reads as an empty string, so callers cannot tell it apart from a stored
        // empty value.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is dropped.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
