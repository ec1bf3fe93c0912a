/*
 * Fills MyTeamNewActivity's recyclerview and smartRefreshLayout fields with the views that carry
 * those ids, and sets both fields back to null when unbind is called.
 */
package com.dravador.android.app.ui.mine.distribution.myTeam;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravador.android.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTeamNewActivity_ViewBinding implements Unbinder {
    private MyTeamNewActivity target;

    public MyTeamNewActivity_ViewBinding(MyTeamNewActivity target) {
        // When only the activity is given, the search root is its window's decor view, so both ids
        // must be somewhere in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public MyTeamNewActivity_ViewBinding(MyTeamNewActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class fails here with an exception, not later with a
        // null field.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyTeamNewActivity target = this.target;
        // unbind can succeed only once per binding, because it clears target first and rejects the
        // call when target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerview = null;
        target.smartRefreshLayout = null;
    }
}
