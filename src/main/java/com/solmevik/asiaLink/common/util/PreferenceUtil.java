/*
 * Wraps one private preferences file in static reads and synchronous writes. Every accessor uses
 * the handle that init stores, so a call before init throws a NullPointerException.
 */
package com.solmevik.asiaLink.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装; init must run first (AppContext.onCreate does it).
 */
public class PreferenceUtil {
    private static final String PREFERENCE_NAME = "asiaLink_preferences";
    private static SharedPreferences mSharedPreferences;

    public static void init(Context context) {
        // Calling init again only replaces the handle with one for the same file.
        mSharedPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mSharedPreferences.getBoolean(key, defValue);
    }

    public static void commitBoolean(String key, boolean value) {
        // commit writes to disk before it returns, so a read right after sees the value; on the
        // main thread this blocks on file I/O.
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        return mSharedPreferences.getString(key, defValue);
    }

    public static void commitString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public static void removeKey(String key) {
        mSharedPreferences.edit().remove(key).commit();
    }
}
