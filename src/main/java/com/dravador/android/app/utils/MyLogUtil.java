/*
 * Thin wrappers over android.util.Log at the debug and info levels.
 */
package com.dravador.android.app.utils;

import android.util.Log;

/**
 * The app's log calls; a null message is logged as "null".
 */
public class MyLogUtil {
    public static void d(String tag, String msg) {
        // Log.d throws on a null message, so String.valueOf turns null into text first.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
