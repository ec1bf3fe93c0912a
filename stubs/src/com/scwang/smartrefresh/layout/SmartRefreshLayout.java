/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served): only the members the app calls. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh around one content view: dragging down while the content is at its top pulls
 * the content down; let go past the trigger distance, the listener is told to refresh and the
 * content stays pulled until finishRefresh.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int trigger;
    private OnRefreshListener listener;
    private float downY;
    private boolean dragging;
    private boolean refreshing;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(0);
        }
        return this;
    }

    private boolean contentAtTop() {
        View content = getChildAt(0);
        if (content instanceof RecyclerView) {
            // by its first row: a row of no height (a hidden header) misleads canScrollVertically
            RecyclerView list = (RecyclerView) content;
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            return list.getAdapter() == null || list.getAdapter().getItemCount() == 0
                    || first != null && first.itemView.getTop() >= list.getPaddingTop();
        }
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && getChildCount() > 0) {
                    getChildAt(0).setTranslationY(Math.min(pulled, trigger * 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (!refreshing && pulled >= trigger && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    if (getChildCount() > 0) {
                        // Only the content moves; no refresh header is drawn in the space above
                        // it, unlike SmartRefreshLayout, which shows a header there while pulling
                        // and refreshing.
                        getChildAt(0).setTranslationY(trigger);
                    }
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (!refreshing) {
                    finishRefresh();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
