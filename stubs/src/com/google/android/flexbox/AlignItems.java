/* Stand-in for flexbox-layout (com.google.android:flexbox, not served for the support library): the constants the app uses. */
package com.google.android.flexbox;

/** How items sit across a line. */
public @interface AlignItems {
    /** Each item takes the height of its line. */
    int STRETCH = 4;
}
