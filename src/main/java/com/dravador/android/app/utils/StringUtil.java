/*
 * Parses server text fields into numbers, falling back to zero.
 */
package com.dravador.android.app.utils;

/**
 * Reading numbers out of the server's text fields.
 */
public class StringUtil {

    /** The text's value when it is a whole number, else 0. */
    public static long isNum(String text) {
        try {
            // Null, empty text, decimals such as "1.5" and values beyond the long range all throw
            // NumberFormatException and so give 0; "-3" gives -3.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
