/*
 * Holds five order counts as ints and passes them through a Parcel in the order the fields are
 * declared.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoBean implements Parcelable {
    public int waitePay;//待付款
    public int waiteSend;//待发货
    public int sended;//待收货
    public int waiteComment;//待评论
    public int supplyRefund;//售后

    public OrderInfoBean() {
        super();
    }

    /**
     * Writes the five counts in the same order the Parcel constructor reads them; swapping two
     * lines in only one method would silently swap those counts, for example waitePay and
     * waiteSend.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.waitePay);
        dest.writeInt(this.waiteSend);
        dest.writeInt(this.sended);
        dest.writeInt(this.waiteComment);
        dest.writeInt(this.supplyRefund);
    }

    protected OrderInfoBean(Parcel in) {
        this.waitePay = in.readInt();
        this.waiteSend = in.readInt();
        this.sended = in.readInt();
        this.waiteComment = in.readInt();
        this.supplyRefund = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderInfoBean> CREATOR = new Parcelable.Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel source) {
            return new OrderInfoBean(source);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };
}
