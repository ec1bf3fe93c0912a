/*
 * Shows a row of equal-width tabs in the inflated catgory_lay container and tracks which one is
 * selected. setData, setTopicData and setDatas each turn a different list type into tab views.
 * Each skips the rebuild when the list's signature matches the one stored as the container's tag,
 * and wires every tab's tap to its own listener field. A tap on any tab other than currentS
 * notifies that listener and then calls setCurrentTab. Only setCurrentTab updates the highlight,
 * so callers call it after filling.
 */
package com.dravador.android.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravador.android.app.R;
import com.dravador.android.app.ui.other.login.LoginActivity;
import com.dravador.android.app.ui.other.login.LoginUtil;
import com.dravador.android.app.ui.social.bean.GuangchangBean;
import com.dravador.android.app.ui.social.bean.TabInt;
import com.dravador.android.app.ui.social.bean.TopicDetailTabNameBean;
import com.dravador.android.app.utils.GeziCircleUtil;
import com.dravador.android.app.utils.StringUtil;

import java.util.ArrayList;

public class GuangchangSortView extends RelativeLayout {

    private Context mContext;
    /**
     * Index of the selected tab. It starts at 0 and is not reset when the tabs are rebuilt, so on
     * a fresh view a tap on the first tab does nothing until the selection has moved.
     */
    private int currentS;
    private LinearLayout catgory_lay;
    /**
     * setData reports taps through this listener, setTopicData through the topic listener, and
     * setDatas through the position-only one. Each is read when the tap happens, so a listener set
     * after filling still receives taps.
     */
    private OnTabClickListener onTabClickListener;
    private OnTopicTabClickListener onTopicTabClickListener;
    private OnNewTabClickListener onNewTabClickListener;

    public boolean isAverage() {
        return isAverage;
    }

    /**
     * Only setDatas reads this, to pick the item layout. It applies only when a rebuild happens,
     * so set it before a call whose list signature differs from the stored tag.
     */
    private boolean isAverage;

    public void setAverage(boolean average) {
        isAverage = average;
    }


    public interface OnTabClickListener {
        void OntabClick(GuangchangBean.Table tab, int position);
    }

    public interface OnTopicTabClickListener {
        void OntabClick(TopicDetailTabNameBean tab, int position);
    }

    public interface OnNewTabClickListener {
        void OntabClick(int position);
    }

    public GuangchangSortView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GuangchangSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void setData(ArrayList<GuangchangBean.Table> tables) {
        final int size = tables.size();
        // A matching non-empty signature means the same tabs are already shown, so the existing
        // views and click handlers are kept. An empty stored tag always forces a rebuild.
        String tabCache = (String) catgory_lay.getTag();
        String tagStr = GeziCircleUtil.getShowPhotoTab(tables);
        if (!TextUtils.isEmpty(tabCache) && tabCache.equals(tagStr)) {
            return;
        }
        catgory_lay.removeAllViews();
        for (int i = 0; i < size; i++) {
            final GuangchangBean.Table ta = tables.get(i);
            View view = View.inflate(mContext, R.layout.guangchangtab_item, null);
            // Width 0 with weight 1 gives each tab an equal share of the row; with four tabs, each
            // takes a quarter.
            catgory_lay.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            TextView tv_zonghe = view.findViewById(R.id.tv_zonghe);
            tv_zonghe.setText(ta.tab_name);
            final int index = i;
            tv_zonghe.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a tab whose tab_type is exactly "focus", tapped while logged out, takes
                    // this branch. In that branch it opens the login screen and neither notifies
                    // nor changes the selection.
                    boolean focus = "focus".equals(ta.tab_type);
                    if (focus && !LoginUtil.getInstance().isLogin()) {
                        LoginActivity.start(getContext());
                    } else {
                        // The listener is notified before the highlight moves to the tapped tab.
                        if (currentS != index) {
                            if (onTabClickListener != null) {
                                onTabClickListener.OntabClick(ta, index);
                            }
                            setCurrentTab(index);
                        }
                    }
                }
            });
        }
        catgory_lay.setTag(tagStr);
    }


    /**
     * Stores index as selected even when it is out of range, but restyles the tabs only when index
     * is below the child count. With three tabs, index 1 selects child 1's text and shows its
     * indicator, while children 0 and 2 are deselected and their indicators set INVISIBLE, which
     * keeps their space. Index 3 only updates currentS.
     */
    public void setCurrentTab(int index) {
        this.currentS = index;
        int childCount = catgory_lay.getChildCount();
        if (childCount <= index) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            if (index == i) {
                catgory_lay.getChildAt(i).findViewById(R.id.tv_zonghe).setSelected(true);
                catgory_lay.getChildAt(i).findViewById(R.id.v_zonghe).setVisibility(View.VISIBLE);
            } else {
                catgory_lay.getChildAt(i).findViewById(R.id.tv_zonghe).setSelected(false);
                catgory_lay.getChildAt(i).findViewById(R.id.v_zonghe).setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Both constructors call this, so catgory_lay is set before any fill method runs.
     */
    private void init() {
        inflate(mContext, R.layout.guangchang_sorting_view, this);
        catgory_lay = findViewById(R.id.catgory_lay);

    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Follows the same signature check and rebuild as setData, but has no login check and takes
     * each name from getName().
     */
    public void setTopicData(ArrayList<TopicDetailTabNameBean> tables) {
        final int size = tables.size();
        String tabCache = (String) catgory_lay.getTag();
        String tagStr = GeziCircleUtil.getTopicTab(tables);
        if (!TextUtils.isEmpty(tabCache) && tabCache.equals(tagStr)) {
            return;
        }
        catgory_lay.removeAllViews();
        for (int i = 0; i < size; i++) {
            final TopicDetailTabNameBean ta = tables.get(i);
            View view = View.inflate(mContext, R.layout.guangchangtab_item, null);
            catgory_lay.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            TextView tv_zonghe = view.findViewById(R.id.tv_zonghe);
            tv_zonghe.setText(ta.getName());
            final int index = i;
            tv_zonghe.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentS != index) {
                        if (onTopicTabClickListener != null) {
                            onTopicTabClickListener.OntabClick(ta, index);
                        }
                        setCurrentTab(index);
                    }
                }
            });
        }
        catgory_lay.setTag(tagStr);
    }

    /**
     * This overload shares its name with the one above; the argument's interface type decides
     * which field is set, so it does not replace the listener used by setData.
     */
    public void setOnTabClickListener(OnTopicTabClickListener onTopicTabClickListener) {
        this.onTopicTabClickListener = onTopicTabClickListener;
    }

    public void setOnNewTabClickListener(OnNewTabClickListener onNewTabClickListener) {
        this.onNewTabClickListener = onNewTabClickListener;
    }

    public <T extends TabInt> void setDatas(ArrayList<T> tables) {
        final int size = tables.size();
        String tabCache = (String) catgory_lay.getTag();
        String tagStr = getTabCache(tables);
        if (!TextUtils.isEmpty(tabCache) && tabCache.equals(tagStr)) {
            return;
        }
        catgory_lay.removeAllViews();
        for (int i = 0; i < size; i++) {
            final T ta = tables.get(i);
            View view;
            // Both layouts must contain tv_zonghe, and setCurrentTab also looks up v_zonghe in
            // each.
            if (isAverage) {
                view = View.inflate(mContext, R.layout.endorsement_commission_tab_item, null);
            } else {
                view = View.inflate(mContext, R.layout.guangchangtab_item, null);
            }
            catgory_lay.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            TextView tv_zonghe = view.findViewById(R.id.tv_zonghe);
            tv_zonghe.setText(ta.getName());
            final int index = i;
            tv_zonghe.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentS != index) {
                        if (onNewTabClickListener != null) {
                            onNewTabClickListener.OntabClick(index);
                        }
                        setCurrentTab(index);
                    }
                }
            });
        }
        catgory_lay.setTag(tagStr);
    }

    /**
     * Builds the signature for setDatas by appending every item's name in list order through
     * StringUtil.appendStr. An empty list gives "", which the empty check in setDatas treats as no
     * match, so the tabs are always rebuilt.
     */
    private <T extends TabInt> String getTabCache(ArrayList<T> list) {
        if (list != null && list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (T t : list) {
                stringBuilder = StringUtil.appendStr(stringBuilder, t.getName());
            }

            return stringBuilder.toString();
        }

        return "";
    }


}
