/* Stand-in for flexbox-layout (com.google.android:flexbox, not served for the support library): the constants the app uses. */
package com.google.android.flexbox;

/** The main axis of the items. */
public @interface FlexDirection {
    /** Left to right, lines stacked top to bottom. */
    int ROW = 0;
}
