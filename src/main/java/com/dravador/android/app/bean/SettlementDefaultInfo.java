/*
 * Carries an identity record and an address together as one Parcelable, so both can travel between
 * Android components in a single Bundle or Intent extra. Each field is written as a nested
 * Parcelable and read back by the parcel constructor in the same order.
 */
package com.dravador.android.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 结算页面数据上传默认数据
 */
public class SettlementDefaultInfo implements Parcelable {

    public IdCardBean identity;
    public Address address;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is part of the format: the parcel constructor reads identity first and address
        // second, so swapping either side would misread the data.
        dest.writeParcelable(this.identity, flags);
        dest.writeParcelable(this.address, flags);
    }

    public SettlementDefaultInfo() {
    }

    protected SettlementDefaultInfo(Parcel in) {
        this.identity = in.readParcelable(IdCardBean.class.getClassLoader());
        this.address = in.readParcelable(Address.class.getClassLoader());
    }

    public static final Parcelable.Creator<SettlementDefaultInfo> CREATOR = new Parcelable.Creator<SettlementDefaultInfo>() {
        @Override
        public SettlementDefaultInfo createFromParcel(Parcel source) {
            return new SettlementDefaultInfo(source);
        }

        @Override
        public SettlementDefaultInfo[] newArray(int size) {
            return new SettlementDefaultInfo[size];
        }
    };
}
