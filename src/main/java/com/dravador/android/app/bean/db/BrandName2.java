/*
 * Pairs a brand id with a brand name and parcels both strings, id first, so the pair can be passed
 * between components as one value.
 */
package com.dravador.android.app.bean.db;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandName2 implements Parcelable {
    public String brand_id;//":"1943",
    public String brand_name;//":"欧莱雅"

    public BrandName2(String brand_id, String brand_name) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brand_id);
        dest.writeString(this.brand_name);
    }

    /**
     * Private so that, outside this class, instances are rebuilt from a Parcel only through
     * CREATOR; it reads id then name, matching writeToParcel.
     */
    private BrandName2(Parcel in) {
        this.brand_id = in.readString();
        this.brand_name = in.readString();
    }

    public static final Creator<BrandName2> CREATOR = new Creator<BrandName2>() {
        @Override
        public BrandName2 createFromParcel(Parcel source) {
            return new BrandName2(source);
        }

        @Override
        public BrandName2[] newArray(int size) {
            return new BrandName2[size];
        }
    };
}
