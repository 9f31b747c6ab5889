/*
 * Thin static access to one private preferences file named GetAPK, opened anew on every call.
 */
package com.dorririx.getapk.query;

import android.content.Context;

import com.dorririx.getapk.base.App;

public class SharedPrefs {

    public static void setString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        App.getContext().getSharedPreferences("GetAPK", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return App.getContext().getSharedPreferences("GetAPK", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        App.getContext().getSharedPreferences("GetAPK", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return App.getContext().getSharedPreferences("GetAPK", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }


}
