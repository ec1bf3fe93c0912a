/*
 * Adapter for the level-two column. Rows inflate item_right_country and show only each tag's name,
 * with no checked state.
 */
package com.dravador.android.app.ui.social.showphoto.country;

import com.dravador.android.app.R;
import com.dravador.android.app.bean.CountryLabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Level-two tags of the picked level-one country.
 */
public class RightCountryAdapter extends BaseQuickAdapter<CountryLabelBean.DataBean.TagNationsListBean, BaseViewHolder> {
    public RightCountryAdapter() {
        super(R.layout.item_right_country);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryLabelBean.DataBean.TagNationsListBean item) {
        // BaseQuickAdapter calls this for each bound row, and the name is the only field drawn.
        helper.setText(R.id.tv_right_country, item.getName());
    }
}
