/* Stand-in for flexbox-layout (com.google.android:flexbox, not served for the support library): the constants the app uses. */
package com.google.android.flexbox;

/** How items sit along a line. */
public @interface JustifyContent {
    /** Packed at the start of the line. */
    int FLEX_START = 0;
}
