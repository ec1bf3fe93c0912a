/*
 * Fills a flow layout with tappable tag views built from one of three item types, each paired with
 * its own callback interface. Each addTags overload returns early on a null or empty list, which
 * leaves the current tags in place. Otherwise it removes all children and adds one view per item
 * in list order. Search and normal tags go through inflateSearchTagView with the
 * hot_search_key_word_item layout, while history tags are inflated inline with
 * had_send_lable_item. Each view's click handler holds its own item and passes it to the callback,
 * which is called without a null check.
 */
package com.dravador.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dravador.android.app.R;
import com.dravador.android.app.bean.HistoryLable;
import com.dravador.android.app.bean.NewTagBean;
import com.dravador.android.app.bean.NormalTag;

import java.util.List;

public class HotKeyWordView extends FlowLayout implements View.OnClickListener {
    public HotKeyWordView(Context context) {
        super(context);
    }

    public HotKeyWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HotKeyWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The callback type selects this overload; a MySearchTagClick callback routes here, and each
     * item's key_word becomes the tag text.
     */
    public void addTags(List<NewTagBean> bns, MySearchTagClick mySearchTagClick) {
        if (bns == null || bns.size() == 0) {
            return;
        }
        removeAllViews();
        int count = bns.size();
        for (int i = 0; i < count; ++i) {
            inflateSearchTagView(bns.get(i), mySearchTagClick);
        }
    }

    public void addTags(List<NormalTag> bns, MyTagClick myTagClick) {
        if (bns == null || bns.size() == 0) {
            return;
        }
        removeAllViews();
        int count = bns.size();
        for (int i = 0; i < count; ++i) {
            inflateSearchTagView(bns.get(i), myTagClick);
        }
    }

    /**
     * Unlike the other overloads, this one builds each view inline from had_send_lable_item and
     * shows m_name. The callback is final so that each item's handler can hold it.
     */
    public void addTags(List<HistoryLable> bns, final MyHistoryTagClick mySearchTagClick) {
        if (bns == null || bns.size() == 0) {
            return;
        }
        removeAllViews();
        int count = bns.size();
        for (int i = 0; i < count; ++i) {
            final HistoryLable historyLable = bns.get(i);
            View view = View.inflate(getContext(), R.layout.had_send_lable_item, null);
            TextView tvTag = view.findViewById(R.id.tv_item_tag_name);
            tvTag.setText(historyLable.m_name);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mySearchTagClick.onMyTagClick(historyLable);
                }
            });
            addView(view);
        }
    }

    /**
     * Inflates one tag, labels it with key_word, and appends it, so the tags keep the list's
     * order.
     */
    private void inflateSearchTagView(final NewTagBean t, final MySearchTagClick mySearchTagClick) {
        View view = View.inflate(getContext(), R.layout.hot_search_key_word_item, null);
        TextView tvTag = view.findViewById(R.id.tv_item_tag_name);
        tvTag.setText(t.key_word);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mySearchTagClick.onMySearchTagClick(t);
            }
        });

        addView(view);
    }

    /**
     * Works like the NewTagBean version but shows tag_name and reports taps through MyTagClick.
     */
    private void inflateSearchTagView(final NormalTag t, final MyTagClick mySearchTagClick) {
        View view = View.inflate(getContext(), R.layout.hot_search_key_word_item, null);
        TextView tvTag = view.findViewById(R.id.tv_item_tag_name);
        tvTag.setText(t.tag_name);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mySearchTagClick.onMyTagClick(t);
            }
        });

        addView(view);
    }

    private void inflateSearchTagView(final HistoryLable t, final MyHistoryTagClick mySearchTagClick) {
        View view = View.inflate(getContext(), R.layout.hot_search_key_word_item, null);
        TextView tvTag = view.findViewById(R.id.tv_item_tag_name);
        tvTag.setText(t.m_name);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mySearchTagClick.onMyTagClick(t);
            }
        });

        addView(view);
    }

    @Override
    public void onClick(View v) {

    }

    public interface MySearchTagClick {
        void onMySearchTagClick(NewTagBean tagBean);
    }

    public interface MyTagClick {
        void onMyTagClick(NormalTag tagBean);
    }

    public interface MyHistoryTagClick {
        void onMyTagClick(HistoryLable tagBean);
    }
}
