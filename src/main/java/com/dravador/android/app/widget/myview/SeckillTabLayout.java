/*
 * A TabLayout subclass with helpers that build two-line tabs from a time string and a state
 * string, and that select a tab by its index.
 */
package com.dravador.android.app.widget.myview;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The flash-sale slot tabs: each tab shows the slot's time over its state. Tabs are added
 * unselected, so the tab given to setSelect reaches the listeners as selected.
 */
public class SeckillTabLayout extends TabLayout {
    public SeckillTabLayout(Context context) {
        super(context);
    }

    public SeckillTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void cleanAllTab() {
        removeAllTabs();
    }

    public void addTab(String time, String state) {
        // The time and state are joined by a newline, so each tab's text spans two lines, for
        // example "10:00" over "ongoing".
        addTab(newTab().setText(time + "\n" + state), false);
    }

    public void setSelect(int position) {
        Tab tab = getTabAt(position);
        // An index outside the tabs makes getTabAt return null, and the call is then ignored.
        if (tab != null) {
            tab.select();
        }
    }
}
