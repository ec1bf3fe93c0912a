/*
 * Bundles the string parameters for an online customer-service session, such as seller id, order
 * id, order price, VIP flag and user level, into a Parcelable so they can be passed as one extra.
 * All nine fields are plain strings, written and read in one fixed order.
 */
package com.dravador.android.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 在线客服参数
 */
public class TrailActionBean implements Parcelable {

    //ntalkerParam
    public String ttl;
    public String url;
    public String sellerid;
    public String ref;
    public String orderid;
    public String orderprice;
    public String isvip;
    public String userlevel;
    public String ntalkerparam;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ttl is written first and ntalkerparam last; the parcel constructor mirrors this order
        // exactly, so a new field needs its matching read at the same position there.
        dest.writeString(this.ttl);
        dest.writeString(this.url);
        dest.writeString(this.sellerid);
        dest.writeString(this.ref);
        dest.writeString(this.orderid);
        dest.writeString(this.orderprice);
        dest.writeString(this.isvip);
        dest.writeString(this.userlevel);
        dest.writeString(this.ntalkerparam);
    }

    public TrailActionBean() {
    }

    protected TrailActionBean(Parcel in) {
        this.ttl = in.readString();
        this.url = in.readString();
        this.sellerid = in.readString();
        this.ref = in.readString();
        this.orderid = in.readString();
        this.orderprice = in.readString();
        this.isvip = in.readString();
        this.userlevel = in.readString();
        this.ntalkerparam = in.readString();
    }

    public static final Creator<TrailActionBean> CREATOR = new Creator<TrailActionBean>() {
        @Override
        public TrailActionBean createFromParcel(Parcel source) {
            return new TrailActionBean(source);
        }

        @Override
        public TrailActionBean[] newArray(int size) {
            return new TrailActionBean[size];
        }
    };
}
