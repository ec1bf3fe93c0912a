/*
 * Finds a RecyclerView and a SmartRefreshLayout in the activity's views, stores them in its
 * fields, and routes taps on the gotoCustomer view to the activity's onClick. The tapped view is
 * kept so unbind can detach its listener. Unbind clears both fields and the listener, and throws
 * if it is called twice.
 */
package com.dravador.android.app.ui.mine.order.PaySuccess;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravador.android.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    /**
     * Held only so unbind can remove the click listener it set on this view.
     */
    private View gotoCustomerView;

    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.gotoCustomer, "method 'onClick'");
        gotoCustomerView = view;
        // The debouncing listener passes the click on to doClick. The activity's onClick takes no
        // argument, so the clicked view p0 is not used.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PaySuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.smartRefreshLayout = null;

        // Removing the listener means the view no longer holds the anonymous listener, which
        // captures the activity.
        gotoCustomerView.setOnClickListener(null);
        gotoCustomerView = null;
    }
}
