/*
 * Formats epoch milliseconds as text with a caller-supplied pattern.
 */
package com.dravador.android.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text, in the device's time zone.
 */
public class DateTimeUtil {

    /** A time in milliseconds written in the given SimpleDateFormat pattern, e.g. "yyyy.MM.dd HH:mm". */
    public static String timeStamp2DateFormatString(long timeMillis, String format) {
        // A new SimpleDateFormat is made on every call, because one instance is not thread-safe.
        // The default locale affects month and day names in patterns such as MMM, and an invalid
        // pattern throws IllegalArgumentException from the constructor.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeMillis));
    }
}
