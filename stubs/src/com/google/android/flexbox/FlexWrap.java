/* Stand-in for flexbox-layout (com.google.android:flexbox, not served for the support library): the constants the app uses. */
package com.google.android.flexbox;

/** How items wrap onto lines. */
public @interface FlexWrap {
    /** Items that do not fit start a new line. */
    int WRAP = 1;
}
