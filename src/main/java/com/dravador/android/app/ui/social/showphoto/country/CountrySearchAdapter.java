/*
 * A BaseQuickAdapter for the search results list. Each row inflates item_country_search, and
 * BaseQuickAdapter calls convert once for every row it binds.
 */
package com.dravador.android.app.ui.social.showphoto.country;

import com.dravador.android.app.R;
import com.dravador.android.app.bean.CountryLabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Tags matching the search keyword, one chip each.
 */
public class CountrySearchAdapter extends BaseQuickAdapter<CountryLabelBean.DataBean.TagNationsListBean, BaseViewHolder> {
    public CountrySearchAdapter() {
        super(R.layout.item_country_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryLabelBean.DataBean.TagNationsListBean item) {
        // Only the name is drawn. The check flag is ignored here, unlike in the level-one list.
        helper.setText(R.id.tv_search_country, item.getName());
    }
}
