/*
 * Carries nine string values between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order, and CREATOR is what Android calls to rebuild
 * an instance from a Parcel.
 */
package com.dravador.android.app.ui.other.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class TrailActionBean implements Parcelable {

    public String ttl;
    public String url;
    public String sellerid;
    public String ref;
    public String orderid;
    public String orderprice;
    public String isvip;
    public String userlevel;
    public String ntalkerparam;

    public static final Creator<TrailActionBean> CREATOR = new Creator<TrailActionBean>() {
        @Override
        public TrailActionBean createFromParcel(Parcel in) {
            return new TrailActionBean(in);
        }

        @Override
        public TrailActionBean[] newArray(int size) {
            return new TrailActionBean[size];
        }
    };

    /**
     * Writes the fields in declaration order. The Parcel constructor reads them back by position,
     * so any added, removed or reordered field must change identically in both places, or values
     * land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ttl);
        dest.writeString(url);
        dest.writeString(sellerid);
        dest.writeString(ref);
        dest.writeString(orderid);
        dest.writeString(orderprice);
        dest.writeString(isvip);
        dest.writeString(userlevel);
        dest.writeString(ntalkerparam);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TrailActionBean() {
    }

    protected TrailActionBean(Parcel in) {
        ttl = in.readString();
        url = in.readString();
        sellerid = in.readString();
        ref = in.readString();
        orderid = in.readString();
        orderprice = in.readString();
        isvip = in.readString();
        userlevel = in.readString();
        ntalkerparam = in.readString();
    }
}
