/*
 * A LinearLayoutManager whose only change is to catch IndexOutOfBoundsException while laying out
 * children and print its stack trace, instead of letting the exception end the process.
 */
package com.dravador.android.app.utils.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager for lists whose data is cleared before the adapter is told: a layout pass
 * that meets the stale positions is dropped instead of crashing; the next notify lays out again.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only this exception type is caught; any other error from layout still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
