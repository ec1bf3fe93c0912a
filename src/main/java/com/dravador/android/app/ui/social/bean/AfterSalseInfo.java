/*
 * Holds three strings for Parcel transport. writeToParcel and the Parcel constructor use the same
 * field order, and CREATOR rebuilds instances from it.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AfterSalseInfo implements Parcelable {
    public String after_sales_text;
    public String after_sales_pic;
    public String after_sales_url;

    /**
     * The order here is text, pic, url; any change must be mirrored in the Parcel constructor,
     * since reading is positional.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.after_sales_text);
        dest.writeString(this.after_sales_pic);
        dest.writeString(this.after_sales_url);
    }

    public AfterSalseInfo() {
    }

    protected AfterSalseInfo(Parcel in) {
        this.after_sales_text = in.readString();
        this.after_sales_pic = in.readString();
        this.after_sales_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AfterSalseInfo> CREATOR = new Parcelable.Creator<AfterSalseInfo>() {
        @Override
        public AfterSalseInfo createFromParcel(Parcel source) {
            return new AfterSalseInfo(source);
        }

        @Override
        public AfterSalseInfo[] newArray(int size) {
            return new AfterSalseInfo[size];
        }
    };
}
