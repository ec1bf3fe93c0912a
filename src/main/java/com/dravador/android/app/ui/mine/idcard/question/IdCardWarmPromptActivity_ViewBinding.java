/*
 * Binds the activity's title view to its titleLayout field and clears that field again on unbind.
 * The one-argument constructor searches the activity's window decor view. After the first unbind
 * the binding holds no target, so a second call fails.
 */
package com.dravador.android.app.ui.mine.idcard.question;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravador.android.app.R;
import com.dravador.android.app.widget.title.TitleLayout;

public class IdCardWarmPromptActivity_ViewBinding implements Unbinder {
    private IdCardWarmPromptActivity target;

    public IdCardWarmPromptActivity_ViewBinding(IdCardWarmPromptActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IdCardWarmPromptActivity_ViewBinding(IdCardWarmPromptActivity target, View source) {
        this.target = target;

        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLayout'", TitleLayout.class);
    }

    @Override
    public void unbind() {
        IdCardWarmPromptActivity target = this.target;
        // A second unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
    }
}
