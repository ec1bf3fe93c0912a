/*
 * A ViewPager subclass that only passes on both standard constructors, so it can be built in code
 * or inflated from layout XML.
 */
package cn.xiaoneng.uiview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the input bar's emoji and function panels; FaceRelativeLayout fills it.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
