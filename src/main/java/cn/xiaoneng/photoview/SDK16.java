/*
 * Hands the runnable to the view's postOnAnimation so it runs on the next animation frame.
 */
package cn.xiaoneng.photoview;

import android.view.View;

public class SDK16 {

    public static void postOnAnimation(View target, Runnable runnable) {
        target.postOnAnimation(runnable);
    }
}
