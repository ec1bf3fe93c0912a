/*
 * Binds one flash-sale goods record to a row: the tag and goods images, the names, a sold-ratio
 * progress bar, the activity price, the struck-through market price and a buy button. A single
 * isWillSeckill flag, set by the activity, styles every row: green with an upcoming label, or red
 * with a buy-now label.
 */
package com.dravador.android.app.ui.home.seckill;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.dravador.android.app.R;
import com.dravador.android.app.bean.SeckillGoodsBean;
import com.dravador.android.app.utils.image.GlidUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SeckillAdapter extends BaseQuickAdapter<SeckillGoodsBean.DataBean.RecordsBean, BaseViewHolder> {
    private boolean isWillSeckill = false;

    public SeckillAdapter() {
        super(R.layout.item_seckill);
    }

    /**
     * Changing the flag does not redraw existing rows; the activity calls notifyDataSetChanged
     * afterwards.
     */
    public void setIsWillSeckill(boolean isWillSeckill) {
        this.isWillSeckill = isWillSeckill;
    }

    @Override
    protected void convert(BaseViewHolder helper, SeckillGoodsBean.DataBean.RecordsBean bean) {
        String tagUrl = bean.getTag();
        // The image load is started even for an empty tag, and the view is then hidden.
        GlidUtil.loadPic(tagUrl, helper.getView(R.id.iv_item_seckill_tip_pic));
        if (TextUtils.isEmpty(tagUrl)) {
            helper.setVisible(R.id.iv_item_seckill_tip_pic, false);
        } else {
            helper.setVisible(R.id.iv_item_seckill_tip_pic, true);
        }
        GlidUtil.loadPic(bean.getGoodsImage(), helper.getView(R.id.iv_item_seckill_goods_pic));
        helper.setText(R.id.tv_item_seckill_goods_name, bean.getGoodsName());
        helper.setText(R.id.tv_item_seckill_goods_name2, bean.getGoodsTitle());
        // getGoodsNumbers is read as a fraction of stock sold and scaled to percent with
        // truncation: 0.357 gives 35.
        helper.setProgress(R.id.pb_item_seckill, (int) (bean.getGoodsNumbers() * 100.0));
        helper.setText(R.id.tv_item_seckill_progress, "已抢" + bean.getGoodsNumber());
        TextView tvSellPrice = helper.getView(R.id.tv_item_seckill_sell_price);
        if (isWillSeckill) {
            tvSellPrice.setTextColor(mContext.getResources().getColor(R.color.green_66B854));
        } else {
            tvSellPrice.setTextColor(mContext.getResources().getColor(R.color.red_bb361f));
        }
        tvSellPrice.setText(mContext.getResources().getString(R.string.money_unit) + bean.getActivityPrice());
        TextView tvOldPrice = helper.getView(R.id.tv_item_seckill_old_price);
        // The strike-through is set on every bind, since rows are recycled.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.setText(mContext.getResources().getString(R.string.money_unit) + bean.getMarketPrice());
        TextView tvBuy = helper.getView(R.id.tv_item_seckill_buy);
        if (isWillSeckill) {
            tvBuy.setBackgroundResource(R.drawable.green_66b854_4);
            tvBuy.setText("即将开抢");
        } else {
            tvBuy.setBackgroundResource(R.drawable.red_bb361f_4);
            tvBuy.setText("马上抢");
        }
    }
}
