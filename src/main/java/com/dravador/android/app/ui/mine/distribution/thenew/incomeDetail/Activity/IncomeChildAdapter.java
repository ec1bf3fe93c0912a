/*
 * Binds one sub-order row inside an income record: picture, name, count, price, an optional
 * returned count and an optional forecast-earnings line. The type field, which IncomeAdapter sets
 * before supplying data, controls the earnings line.
 */
package com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.Activity;

import android.text.TextUtils;

import com.dravador.android.app.R;
import com.dravador.android.app.bean.MyIncomeBean;
import com.dravador.android.app.utils.image.GlidUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IncomeChildAdapter extends BaseQuickAdapter<MyIncomeBean.DataBean.IPageBean.RecordsBean.SubOrderListBean, BaseViewHolder> {
    public IncomeChildAdapter() {
        super(R.layout.item_income_child);
    }
    /**
     * Record type of the parent row. An empty or null value hides the earnings line.
     */
    private String type;
    public void setType(String type){
        this.type=type;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyIncomeBean.DataBean.IPageBean.RecordsBean.SubOrderListBean subOrderListBean) {
        GlidUtil.loadPic(subOrderListBean.getImage(),baseViewHolder.getView(R.id.iv_item_income_child_goods_pic),false);
        baseViewHolder.setText(R.id.tv_item_income_child_goods_name,subOrderListBean.getGoodsName())
                .setText(R.id.tv_item_income_child_goods_count,"x"+subOrderListBean.getNum());
        String refundNum = subOrderListBean.getRefundNum();
        // The refund count shows only when it is present and not "0", so "2" gives 已退X2. Otherwise
        // the label is hidden so that a reused row does not keep an old value.
        if(!TextUtils.isEmpty(refundNum)&&!refundNum.equals("0")){
            baseViewHolder.setText(R.id.tv_item_income_child_return_count,"已退X"+refundNum).setVisible(R.id.tv_item_income_child_return_count, true);
        }else {
            baseViewHolder.setVisible(R.id.tv_item_income_child_return_count, false);
        }
        baseViewHolder.setText(R.id.tv_item_income_child_goods_money,"¥"+subOrderListBean.getGoodsPrice());
        if(!TextUtils.isEmpty(type)){
            // Only types 1 and 2 show forecast earnings. Every other branch hides the line
            // explicitly, for the same row-reuse reason.
            if (type.equals("1") || type.equals("2")) {
                baseViewHolder.setText(R.id.tv_item_income_child_forecast_earnings_value,"¥"+subOrderListBean.getTotalProfitPrice())
                .setVisible(R.id.tv_item_income_child_forecast_earnings, true);
            }else {
                baseViewHolder.setVisible(R.id.tv_item_income_child_forecast_earnings, false);

            }
        }else {
            baseViewHolder.setVisible(R.id.tv_item_income_child_forecast_earnings, false);
        }

    }
}
