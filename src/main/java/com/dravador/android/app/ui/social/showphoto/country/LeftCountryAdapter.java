/*
 * Adapter for the level-one country column. Each row shows the tag's name, and the item's check
 * flag picks both the text colour and the background colour, so the picked row stands out.
 */
package com.dravador.android.app.ui.social.showphoto.country;

import android.support.v4.content.ContextCompat;

import com.dravador.android.app.R;
import com.dravador.android.app.bean.CountryLabelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Level-one country tags; the checked row is drawn as picked.
 */
public class LeftCountryAdapter extends BaseQuickAdapter<CountryLabelBean.DataBean.TagNationsListBean, BaseViewHolder> {
    public LeftCountryAdapter() {
        super(R.layout.item_left_country);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryLabelBean.DataBean.TagNationsListBean item) {
        // convert runs on every bind, including recycled rows, so both colours are set in both
        // branches; setting them only when checked would leave a reused row looking picked. After
        // the flag changes, the adapter must be notified before the colours update.
        boolean check = item.isCheck();
        helper.setText(R.id.tv_left_country, item.getName())
                .setTextColor(R.id.tv_left_country, ContextCompat.getColor(mContext,
                        check ? R.color.country_text_checked : R.color.country_text));
        helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext,
                check ? R.color.country_bg_checked : R.color.country_bg_left));
    }
}
