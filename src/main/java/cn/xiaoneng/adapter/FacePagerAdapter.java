/*
 * Passes its page views straight to ViewPagerAdapter and adds no behaviour of its own.
 */
package cn.xiaoneng.adapter;

import android.view.View;

import java.util.List;

/**
 * The pages of the input bar's function panel (a blank view, the function grid, a blank view);
 * they page the same way as the emoji panel's.
 */
public class FacePagerAdapter extends ViewPagerAdapter {

    public FacePagerAdapter(List<View> views) {
        super(views);
    }
}
