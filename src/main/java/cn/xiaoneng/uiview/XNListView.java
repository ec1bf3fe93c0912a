/*
 * A ListView with a pull-down header. Dragging the list down while it sits at the top reveals the
 * header, and releasing far enough calls the registered OnRefreshListener. onTouchEvent runs a
 * state machine (DONE, then PULL_To_REFRESH, then RELEASE_To_REFRESH, then REFRESHING) that reads
 * the first visible index, which the view records itself as its own scroll listener. Pulling is
 * off until setonRefreshListener is called, and after a refresh the caller must call
 * onRefreshComplete to return to DONE. setHasMoreStatus reuses the same header to show a spinner
 * and a "more" or "no more" text.
 */
package cn.xiaoneng.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.xiaoneng.utils.XNLOG;

import com.xiaoneng.xnchatui.R;

public class XNListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Set by onScroll. A pull can start only when this is 0, meaning the header row is the first
     * visible item.
     */
    private int firstItemIndex;

    public int getFirstItemIndex() {
		return firstItemIndex;
	}

	public void setFirstItemIndex(int firstItemIndex) {
		this.firstItemIndex = firstItemIndex;
	}

	/**
	 * Values of state. While REFRESHING or LOADING, move events leave the header alone, and a
	 * touch that ends does not change the state.
	 */
	private final static int RELEASE_To_REFRESH = 0;
    private final static int PULL_To_REFRESH = 1;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;
    private final static int LOADING = 4;
    /**
     * The finger distance is divided by 3, so the header grows one pixel for every three dragged.
     * With a 60px header, a 180px drag reaches RELEASE_To_REFRESH.
     */
    private final static int RATIO = 3;
    private LayoutInflater inflater;
    private LinearLayout headView;
    private TextView tv_loading;
    private ProgressBar pb_loading;

    /**
     * Measured once in init, before layout, by measureView.
     */
    private int headContentHeight;
    private int headContentWidth;

    /**
     * The Y position where the current pull gesture began. It is valid only while isRecorded is
     * true.
     */
    private int startY;

    private int state;

    /**
     * Set when a drag first crosses into RELEASE_To_REFRESH. It is cleared by
     * changeHeaderViewByState in PULL_To_REFRESH, or when the touch ends.
     */
    private boolean isBack;
    private OnRefreshListener refreshListener;

    /**
     * False until a listener is set. While false, touches go straight to ListView.
     */
    private boolean isRefreshable;
    private boolean isRecorded;

    public XNListView(Context context) {
        super(context);
        init(context);
    }

    public XNListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The header is hidden by a negative top padding equal to its measured height, then added as a
     * non-selectable header row, so it takes index 0.
     */
    private void init(Context context) {

        setCacheColorHint(context.getResources().getColor(R.color.xn_transparent));
        inflater = LayoutInflater.from(context);
        headView = (LinearLayout)inflater.inflate(R.layout.xn_listview_head, null);
        pb_loading = (ProgressBar)headView.findViewById(R.id.pb_loadmore);
        tv_loading = (TextView)headView.findViewById(R.id.tv_loadmore);
        measureView(headView);
        headContentHeight = headView.getMeasuredHeight();
        headContentWidth = headView.getMeasuredWidth();
        headView.setPadding(0, -1 * headContentHeight, 0, 0);
        headView.invalidate();
        addHeaderView(headView, null, false);
        // The view is its own scroll listener. A later setOnScrollListener call would replace it,
        // and firstItemIndex would stop updating.
        setOnScrollListener(this);
        state = DONE;
        isRefreshable = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstItemIndex = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isRefreshable) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // startY is recorded once per gesture. isRecorded blocks re-recording until
                // ACTION_UP clears it.
                if (firstItemIndex == 0 && !isRecorded) {
                    isRecorded = true;
                    startY = (int)event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that began while scrolled down can still start a pull once the list
                // reaches the top during the move.
                int y = (int)event.getY();
                if (!isRecorded && firstItemIndex == 0) {
                    isRecorded = true;
                    startY = y;
                }
                if (state == REFRESHING || !isRecorded || state == LOADING) {
                    break;
                }
                if (state == RELEASE_To_REFRESH) {
                    // Integer division: with a 60px header, a drag of 1 to 179px stays below the
                    // threshold and falls back to PULL_To_REFRESH.
                    if ((y - startY) / RATIO < headContentHeight && (y - startY) > 0) {
                        state = PULL_To_REFRESH;
                        changeHeaderViewByState(3);
                    }
                    else if (y - startY <= 0) {
                        state = DONE;
                        changeHeaderViewByState(4);
                    }
                }
                if (state == PULL_To_REFRESH) {
                    if ((y - startY) / RATIO >= headContentHeight) {
                        state = RELEASE_To_REFRESH;
                        isBack = true;
                        changeHeaderViewByState(5);
                    }
                    else if (y - startY <= 0) {
                        state = DONE;
                        changeHeaderViewByState(6);
                    }
                }
                // Checked after the two blocks above, so a state set there can change again within
                // the same move event.
                if (state == DONE) {
                    if (y - startY > 0) {
                        state = PULL_To_REFRESH;
                        changeHeaderViewByState(7);
                    }
                }
                if (state == PULL_To_REFRESH) {
                    headView.setVisibility(VISIBLE);
                    // The padding follows the drag. A 60px header dragged 90px gets 90/3 = 30, so
                    // the padding is -30 and half the header shows.
                    headView.setPadding(0, -1 * headContentHeight + (y - startY) / RATIO, 0, 0);
                }
                if (state == RELEASE_To_REFRESH) {
                    headView.setVisibility(VISIBLE);
                    // Past the threshold the padding turns positive and pushes the header further
                    // down.
                    headView.setPadding(0, (y - startY) / RATIO - headContentHeight, 0, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A touch that ends (or is taken over by a parent) during a refresh, or while
                // loading, leaves the state unchanged. Only the recording flags are reset.
                if (state != REFRESHING && state != LOADING) {
                    // PULL_To_REFRESH is set to DONE first, so the RELEASE check below cannot also
                    // match in the same event.
                    if (state == PULL_To_REFRESH) {
                        state = DONE;
                        changeHeaderViewByState(1);
                    }
                    if (state == RELEASE_To_REFRESH) {
                        // The header is pinned fully visible at padding 0, and the listener runs
                        // on this touch thread.
                        state = REFRESHING;
                        changeHeaderViewByState(2);
                        onRefresh();
                    }
                }
                isRecorded = false;
                isBack = false;
                break;
        }
        // Every event still reaches ListView, so normal scrolling works during a pull.
        return super.onTouchEvent(event);
    }

    /**
     * location is only logged, and only state decides what happens. RELEASE_To_REFRESH and
     * PULL_To_REFRESH change no padding here, because onTouchEvent sets it.
     */
    private void changeHeaderViewByState(int location) {
    	XNLOG.i("changeHeaderViewByState location="+location+",state="+state);
        switch (state) {
            case RELEASE_To_REFRESH:
                break;
            case PULL_To_REFRESH:
                if (isBack) {
                    isBack = false;
                }
                break;
            case REFRESHING:
                headView.setVisibility(VISIBLE);
                headView.setPadding(0, 0, 0, 0);
                break;
            case DONE:
                headView.setPadding(0, -1 * headContentHeight, 0, 0);
                // GONE hides the header, which is why the move handling sets VISIBLE again before
                // resizing it.
                headView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Until this is called, state stays REFRESHING and pull gestures are ignored.
     */
    public void onRefreshComplete() {
        state = DONE;
        changeHeaderViewByState(8);
    }

    /**
     * With isHistory set, the header shows the spinner, plus the xn_sdk_moreinfo text when
     * hasFooter is set. Otherwise it shows only the xn_sdk_nomoreinfo text when hasFooter is set,
     * or nothing.
     */
    public void setHasMoreStatus(boolean hasFooter, boolean isHistory) {
        if (isHistory) {
            if (hasFooter) {
                tv_loading.setVisibility(VISIBLE);
                pb_loading.setVisibility(VISIBLE);
                tv_loading.setText(getResources().getString(R.string.xn_sdk_moreinfo));
            }
            else {
                pb_loading.setVisibility(VISIBLE);
                tv_loading.setVisibility(GONE);
            }
        }
        else {
            if (hasFooter) {
                tv_loading.setVisibility(VISIBLE);
                pb_loading.setVisibility(GONE);
                tv_loading.setText(getResources().getString(R.string.xn_sdk_nomoreinfo));
            }
            else {
                pb_loading.setVisibility(GONE);
                tv_loading.setVisibility(GONE);
            }
        }
    }

    /**
     * Measures a view that has not been laid out, so its height is known in init. A fixed positive
     * layout height is used exactly. Wrap or fill lets the view take its natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        }
        else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Any call, even with null, enables pulling. onRefresh skips a null listener.
     */
    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        isRefreshable = true;
    }

    private void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }
}
