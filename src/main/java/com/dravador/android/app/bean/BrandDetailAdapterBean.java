/*
 * Holds a type number together with a brand bean and one goods-list item.
 */
package com.dravador.android.app.bean;

public class BrandDetailAdapterBean {
    public int type;
    public BrandDetailBean.DataBean.BrandBean brandMessageBean;
    public BrandDetailBean.DataBean.GoodsListBean productBean;
}
