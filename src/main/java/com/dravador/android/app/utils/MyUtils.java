/*
 * Small helpers: one reads a manifest meta-data entry as text, the other formats a duration as a
 * clock.
 */
package com.dravador.android.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

public class MyUtils {

    /** A meta-data value of the app's manifest, or "" when it has none. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all, so it is checked before
            // get. A number stored there comes back as its String.valueOf text.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // Unlikely for the app's own package name, but the checked exception must be caught.
            return "";
        }
    }

    /** A span of milliseconds as "HH:mm:ss", hours left out while there are none. */
    public static String millisToStringShort(long millis) {
        long seconds = millis / 1000;
        // For example, 3725000 ms is 3725 s, giving h=1, m=2 and s=5, so the result is "01:02:05".
        // 65000 ms gives "01:05". Division truncates, so 999 ms shows as "00:00".
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
