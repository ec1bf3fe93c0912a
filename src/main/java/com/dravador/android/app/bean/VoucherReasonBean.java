/*
 * Wraps a single reason string in a Parcelable so it can be put into an Intent or Bundle.
 */
package com.dravador.android.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VoucherReasonBean implements Parcelable {
    public String reason;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null reason is written as a null string and comes back as null from readString in the
        // parcel constructor.
        dest.writeString(this.reason);
    }

    public VoucherReasonBean() {
    }

    protected VoucherReasonBean(Parcel in) {
        this.reason = in.readString();
    }

    public static final Parcelable.Creator<VoucherReasonBean> CREATOR = new Parcelable.Creator<VoucherReasonBean>() {
        @Override
        public VoucherReasonBean createFromParcel(Parcel source) {
            return new VoucherReasonBean(source);
        }

        @Override
        public VoucherReasonBean[] newArray(int size) {
            return new VoucherReasonBean[size];
        }
    };
}
