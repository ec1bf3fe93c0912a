/*
 * Binds each income record to a row with header text, a status label, a nested list of sub-orders
 * and the money breakdown. The record's type string decides what shows. Types 1 and 2 show the
 * integral deduction and, through IncomeChildAdapter, the per-item forecast earnings. Types 3 and
 * 4 stop a tapped sub-order from opening its goods page.
 */
package com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravador.android.app.R;
import com.dravador.android.app.bean.MyIncomeBean;
import com.dravador.android.app.ui.other.goodsDetail.GoodsDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IncomeAdapter extends BaseQuickAdapter<MyIncomeBean.DataBean.IPageBean.RecordsBean, BaseViewHolder> {
    public IncomeAdapter(List<MyIncomeBean.DataBean.IPageBean.RecordsBean> list) {
        super(R.layout.item_incomedetails,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyIncomeBean.DataBean.IPageBean.RecordsBean recordsBean) {
        // The click listener below captures this value, so it is also read when a sub-order is
        // tapped, not only at bind time.
        String type = recordsBean.getType();//类型
        baseViewHolder.setText(R.id.tv_item_income_detail_level,"("+recordsBean.getNameType()+")");
        baseViewHolder.setText(R.id.tv_item_income_detail_source,recordsBean.getSourceName());
        // Status "2" shows the 已到账 label in dark text, and any other value shows 冻结中 in light
        // text.
        if(recordsBean.getStatus().equals("2")){
            baseViewHolder.setText(R.id.state,"已到账");

            baseViewHolder.setTextColor(R.id.state,mContext.getResources().getColor(R.color.black_313131));
        }else {
            baseViewHolder.setTextColor(R.id.state,mContext.getResources().getColor(R.color.white_b1afaf));
            baseViewHolder.setText(R.id.state,"冻结中");
        }
        RecyclerView rvItemIncomeDetail = baseViewHolder.getView(R.id.rv_item_income_detail);
        rvItemIncomeDetail.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvItemIncomeDetail.setHasFixedSize(true);
        // A new child adapter is made for each bind. The type is set before the data arrives, so
        // IncomeChildAdapter already has it when it binds sub-order rows.
        final IncomeChildAdapter incomeChildAdapter = new IncomeChildAdapter();
        incomeChildAdapter.setType(recordsBean.getType());
        rvItemIncomeDetail.setAdapter(incomeChildAdapter);
        final List<MyIncomeBean.DataBean.IPageBean.RecordsBean.SubOrderListBean>  subOrderList = recordsBean.getSubOrderList();

        incomeChildAdapter.setNewData(subOrderList);
        incomeChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped sub-order opens its goods page unless the record type is 3 or 4.
                // position indexes subOrderList directly because that list is the child adapter's
                // own data.
                if (!(type.equals("3") || type.equals("4"))) {
                    if (subOrderList != null && subOrderList.size() > 0) {
                        GoodsDetailActivity.start(mContext,subOrderList.get(position).getGoodsId());

                    }

                }
            }
        });
        // Amounts are shown as given with a currency prefix, and deductions get a leading minus.
        // For example, a goods amount of 100.00 reads ¥100.00 and a coupon amount of 5 reads -¥5.
        baseViewHolder.setText(R.id.tv_item_income_detail_total_amount_value,"¥"+recordsBean.getGoodsAmount())
                .setText(R.id.tv_item_income_detail_remain_discount_value,"-¥"+recordsBean.getVirtualDiscount());
        if (type.equals("1") || type.equals("2")) {
            baseViewHolder.setText(R.id.tv_item_income_detail_bun_value,"-¥"+recordsBean.getIntegralAmount()).setVisible(R.id.tv_item_income_detail_bun_value, true);
        } else {
            baseViewHolder.setVisible(R.id.tv_item_income_detail_bun_value, false);
        }
        baseViewHolder.setText(R.id.tv_item_income_detail_coupon_value,"-¥"+recordsBean.getCouponAmount())
                .setText(R.id.tv_item_income_detail_actual_payment_value,"¥"+recordsBean.getPayAmount())
                .setText(R.id.tv_item_income_detail_buyer,recordsBean.getBuyName())
                .setText(R.id.tv_item_income_detail_total_income_value,"¥"+recordsBean.getRealPrice())
                .setText(R.id.tv_item_income_detail_order,"订单："+recordsBean.getOrderCode())
                .setText(R.id.tv_item_income_detail_time,recordsBean.getCreateTime());


    }
}
