/*
 * Keeps one Toast per instance and reuses it by changing its text. Only the first call's context
 * is used, through its application context, so later calls may pass any context.
 */
package cn.xiaoneng.uiutils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts through one Toast per instance, so a new text replaces the one on screen
 * instead of queueing behind it.
 */
public class ToastUtils {

    private Toast mToast = null;

    public void showToast(Context context, String text) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }
}
