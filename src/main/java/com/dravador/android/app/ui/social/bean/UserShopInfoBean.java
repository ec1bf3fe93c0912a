/*
 * Holds a user's shop card as eighteen public strings: the shop's icon, title, description and
 * code; a title, amount and link for distribution and for coupons; shop and share status; the shop
 * link; and a share block with icon, title, description, info link and code. It moves as a Parcel
 * by writing and reading those eighteen strings in declaration order. Nothing is parsed, so
 * amounts and statuses stay text.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserShopInfoBean implements Parcelable {

    /**
     * All fields are public and start null; callers set them directly since there are no setters.
     */
    public String icon;
    public String title;
    public String titleDesc;
    public String shopCode;
    public String distributionTitle;
    public String distributionMoney;
    public String distributionMoneyLink;
    public String couponTitle;
    public String couponMoney;
    public String couponMoneyLink;
    /**
     * Both status values are strings, so any check on them is a text comparison made by the
     * caller.
     */
    public String shopStatus;
    public String shareStatus;
    public String shopLink;
    public String shareIcon;
    public String shareTitle;
    public String shareTitleDesc;
    public String shareInfoLink;
    public String shareCode;


    public UserShopInfoBean() {
    }

    /**
     * Writes all eighteen strings in declaration order. The Parcel constructor reads the same
     * order, so a new field must go at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.titleDesc);
        dest.writeString(this.shopCode);
        dest.writeString(this.distributionTitle);
        dest.writeString(this.distributionMoney);
        dest.writeString(this.distributionMoneyLink);
        dest.writeString(this.couponTitle);
        dest.writeString(this.couponMoney);
        dest.writeString(this.couponMoneyLink);
        dest.writeString(this.shopStatus);
        dest.writeString(this.shareStatus);
        dest.writeString(this.shopLink);
        dest.writeString(this.shareIcon);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareTitleDesc);
        dest.writeString(this.shareInfoLink);
        dest.writeString(this.shareCode);
    }

    /**
     * Mirrors writeToParcel one for one. A skipped or swapped read shifts every following value,
     * for example putting distributionMoney into distributionTitle.
     */
    protected UserShopInfoBean(Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        this.titleDesc = in.readString();
        this.shopCode = in.readString();
        this.distributionTitle = in.readString();
        this.distributionMoney = in.readString();
        this.distributionMoneyLink = in.readString();
        this.couponTitle = in.readString();
        this.couponMoney = in.readString();
        this.couponMoneyLink = in.readString();
        this.shopStatus = in.readString();
        this.shareStatus = in.readString();
        this.shopLink = in.readString();
        this.shareIcon = in.readString();
        this.shareTitle = in.readString();
        this.shareTitleDesc = in.readString();
        this.shareInfoLink = in.readString();
        this.shareCode = in.readString();
    }

    /**
     * Android reads this static field to rebuild parceled instances. newArray returns slots that
     * start as null.
     */
    public static final Creator<UserShopInfoBean> CREATOR = new Creator<UserShopInfoBean>() {
        @Override
        public UserShopInfoBean createFromParcel(Parcel source) {
            return new UserShopInfoBean(source);
        }

        @Override
        public UserShopInfoBean[] newArray(int size) {
            return new UserShopInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
