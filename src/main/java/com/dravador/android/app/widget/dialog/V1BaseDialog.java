/*
 * Serves as the base for layout-driven dialogs. Each constructor sets the layout, sizes the window
 * to the display, and then calls the subclass hooks initView, initData and setListener in that
 * order. The hooks run before any subclass constructor body, so values assigned in that body are
 * not yet set while they run. Subclass fields declared without initializers keep the values the
 * hooks give them.
 */
package com.dravador.android.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.dravador.android.app.R;

public abstract class V1BaseDialog extends Dialog {

    /**
     * Uses the V1BaseDialog style, while the second constructor lets callers choose another theme.
     */
    public V1BaseDialog(Context context, int layoutResId) {
        super(context, R.style.V1BaseDialog);
        init(layoutResId);
    }

    public V1BaseDialog(Context context, int layoutResId, int themeResId) {
        super(context, themeResId);
        init(layoutResId);
    }

    private void init(int layoutResId) {
        // The layout must be set first so that findViewById in initView finds the views, and
        // listeners come last because they use those views.
        setContentView(layoutResId);
        setProperty();
        initView();
        initData();
        setListener();
    }


    protected abstract void initData();

    protected abstract void initView();

    protected abstract void setListener();



    private void setProperty() {

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();

        // The default display's size in pixels sets the width on every device, and it sets the
        // height on the branch that uses a fixed value.
        Display display = getWindow().getWindowManager().getDefaultDisplay();

        // Meizu devices get a fixed height reduced by 100px instead of MATCH_PARENT
        if ("Meizu".equals(Build.MANUFACTURER)) {
            params.height = display.getHeight() - 100;
        } else {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        params.width = display.getWidth();
        win.setAttributes(params);
    }

}
