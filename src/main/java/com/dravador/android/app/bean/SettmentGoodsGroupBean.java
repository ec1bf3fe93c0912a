/*
 * Groups a price summary with two lists of cart products, one for regular items and one for gifts,
 * and flattens them into a Parcel for passing between components. writeToParcel and the parcel
 * constructor must handle the three fields in the same order: sum, items, then gift_list.
 */
package com.dravador.android.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SettmentGoodsGroupBean implements Parcelable {
    public SettlementPriceBean sum;
    public ArrayList<ShoppingCarProdut> items;
    public ArrayList<ShoppingCarProdut> gift_list;

    public SettmentGoodsGroupBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.sum, flags);
        // writeTypedList records a null list as a marker, and createTypedArrayList then returns
        // null, so a missing list stays null after the round trip rather than becoming empty.
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.gift_list);
    }

    protected SettmentGoodsGroupBean(Parcel in) {
        this.sum = in.readParcelable(SettlementPriceBean.class.getClassLoader());
        this.items = in.createTypedArrayList(ShoppingCarProdut.CREATOR);
        this.gift_list = in.createTypedArrayList(ShoppingCarProdut.CREATOR);
    }

    public static final Parcelable.Creator<SettmentGoodsGroupBean> CREATOR = new Parcelable.Creator<SettmentGoodsGroupBean>() {
        @Override
        public SettmentGoodsGroupBean createFromParcel(Parcel source) {
            return new SettmentGoodsGroupBean(source);
        }

        @Override
        public SettmentGoodsGroupBean[] newArray(int size) {
            return new SettmentGoodsGroupBean[size];
        }
    };
}
