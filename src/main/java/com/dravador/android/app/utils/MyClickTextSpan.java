/*
 * A ClickableSpan for agreement links inside a text. On click it builds the page URL from the
 * server domain plus a path from the string resources, then opens it in H5ShowActivity with the
 * title shown. The type chosen at construction decides which page opens.
 */
package com.dravador.android.app.utils;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dravador.android.app.R;
import com.dravador.android.app.net.RequestManager;
import com.dravador.android.app.ui.other.h5.H5ShowActivity;

/**
 * A link in a text: type 0 opens the privacy policy, type 1 the user agreement, in H5ShowActivity. Both
 * pages are on the mall's server (the "bbgz" store's "domain"), at the paths in the string resources.
 */
public class MyClickTextSpan extends ClickableSpan {
    private final Context context;
    private final int type;

    public MyClickTextSpan(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void onClick(View widget) {
        // The domain is read at click time, not at construction, so a changed domain also applies
        // to spans already set on a text.
        String domain = RequestManager.getDomain(context);
        // Any type other than 0 falls through to the user agreement, not only 1.
        if (type == 0) {
            H5ShowActivity.actionStart(context, domain + context.getString(R.string.privacy_policy_path),
                    context.getString(R.string.privacy_policy_title), true);
        } else {
            H5ShowActivity.actionStart(context, domain + context.getString(R.string.user_agreement_path),
                    context.getString(R.string.user_agreement_title), true);
        }
    }
}
