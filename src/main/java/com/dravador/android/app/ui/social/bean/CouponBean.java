/*
 * Carries ten string fields through a Parcel. writeToParcel and the protected constructor move
 * them in the same order, and CREATOR calls that constructor.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponBean implements Parcelable {

    /**
     * Every field is a String, including amounts and times, so any parsing into numbers or dates
     * is left to callers.
     */
    public String coupon_id;
    public String create_time;
    public String end_time;
    public String money;
    public String name;
    public String coupon_desc;
    public String min_amount;
    public String coupon_money;
    public String title;
    public String platform;

    public CouponBean() {
        super();
    }

    /**
     * Writes coupon_id through platform in declaration order. A field added to the class must be
     * written and read at the same position in both methods, or every later field shifts by one
     * when read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coupon_id);
        dest.writeString(this.create_time);
        dest.writeString(this.end_time);
        dest.writeString(this.money);
        dest.writeString(this.name);
        dest.writeString(this.coupon_desc);
        dest.writeString(this.min_amount);
        dest.writeString(this.coupon_money);
        dest.writeString(this.title);
        dest.writeString(this.platform);
    }

    protected CouponBean(Parcel in) {
        this.coupon_id = in.readString();
        this.create_time = in.readString();
        this.end_time = in.readString();
        this.money = in.readString();
        this.name = in.readString();
        this.coupon_desc = in.readString();
        this.min_amount = in.readString();
        this.coupon_money = in.readString();
        this.title = in.readString();
        this.platform = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CouponBean> CREATOR = new Parcelable.Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel source) {
            return new CouponBean(source);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };
}
