/*
 * Holds cart totals as strings, among them goods amount, goods count, payable amount, tax,
 * delivery fee and red-packet usage, and parcels them as nine strings in a fixed order. Every
 * value is a String, so no numeric parsing or format checking happens here.
 */
package com.dravador.android.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShoppingCarDetail implements Parcelable {

    public String total_scope;
    //商品金额
    public String total_discount_price;
    //商品数量
    public String total_goods_num;
    //应付金额
    public String total_all_price;
    public String total_pay_price;
    //商品税额
    public String total_all_tax;
    //配送费
    public String total_shipping_fee;
    public String account_title_msg;
    //红包使用额度
    public String used_gift_amount;

    public ShoppingCarDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These nine writes and the nine reads in the parcel constructor form one sequence; a new
        // field must go at the same position in both, or every later field shifts by one.
        dest.writeString(this.total_scope);
        dest.writeString(this.total_discount_price);
        dest.writeString(this.total_goods_num);
        dest.writeString(this.total_all_price);
        dest.writeString(this.total_pay_price);
        dest.writeString(this.total_all_tax);
        dest.writeString(this.total_shipping_fee);
        dest.writeString(this.account_title_msg);
        dest.writeString(this.used_gift_amount);
    }

    protected ShoppingCarDetail(Parcel in) {
        // readString returns null for a field that was written as null, so missing totals come
        // back as null, not as empty strings.
        this.total_scope = in.readString();
        this.total_discount_price = in.readString();
        this.total_goods_num = in.readString();
        this.total_all_price = in.readString();
        this.total_pay_price = in.readString();
        this.total_all_tax = in.readString();
        this.total_shipping_fee = in.readString();
        this.account_title_msg = in.readString();
        this.used_gift_amount = in.readString();
    }

    public static final Parcelable.Creator<ShoppingCarDetail> CREATOR = new Parcelable.Creator<ShoppingCarDetail>() {
        @Override
        public ShoppingCarDetail createFromParcel(Parcel source) {
            return new ShoppingCarDetail(source);
        }

        @Override
        public ShoppingCarDetail[] newArray(int size) {
            return new ShoppingCarDetail[size];
        }
    };
}
