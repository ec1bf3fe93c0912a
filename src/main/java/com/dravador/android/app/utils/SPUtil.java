/*
 * Static wrappers around private SharedPreferences files. Every call opens the named store, then
 * either reads with a fixed default or writes one key with apply, which updates memory at once and
 * writes the file in the background. Lists are stored as Gson JSON under a string key and read
 * back as that raw text.
 */
package com.dravador.android.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

/**
 * SharedPreferences helpers; the last argument names the store ("cache2", "zone2", ...).
 */
public class SPUtil {

    private static SharedPreferences sp(Context context, String store) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String store) {
        // A missing key gives an empty string, never null.
        return sp(context, store).getString(key, "");
    }

    public static void setString(Context context, String key, String value, String store) {
        sp(context, store).edit().putString(key, value).apply();
    }

    /** -1 when the key was never set. */
    public static int getInt(Context context, String key, String store) {
        return sp(context, store).getInt(key, -1);
    }

    public static void setInt(Context context, String key, int value, String store) {
        sp(context, store).edit().putInt(key, value).apply();
    }

    public static void setFloat(Context context, String key, float value, String store) {
        sp(context, store).edit().putFloat(key, value).apply();
    }

    public static boolean getBool(Context context, String key, String store) {
        // A missing key reads as false.
        return sp(context, store).getBoolean(key, false);
    }

    public static void setBool(Context context, String key, boolean value, String store) {
        sp(context, store).edit().putBoolean(key, value).apply();
    }

    /** The list as JSON, or "" when none was saved. */
    public static String getListData(Context context, String key, String store) {
        return getString(context, key, store);
    }

    public static <T> void setListData(Context context, String key, List<T> list, String store) {
        // Only serializes; the caller parses the JSON returned by getListData. A null list is
        // written as the text "null".
        setString(context, key, new Gson().toJson(list), store);
    }
}
