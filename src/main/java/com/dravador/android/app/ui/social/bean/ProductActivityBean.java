/*
 * Carries 23 string fields through a Parcel. writeToParcel writes them from activity_id to
 * activity_diff_name, the protected constructor reads them in the same sequence, and CREATOR calls
 * that constructor.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductActivityBean implements Parcelable {

    /**
     * All fields, including times, prices, counts and ids, are kept as strings, so no parsing or
     * validation happens in this class.
     */
    public String activity_id;
    public String activity_name;
    public String activity_desc;
    public String start_time;
    public String end_time;
    public String activity_range;
    public String activity_type;
    public  String unuse_cash;
    public  String unuse_redbag;
    public String img_url;
    public String status;
    public String scope_num;
    public String goods_ids;
    public String type_name;
    public  String type_name_desc;
    public String topic_name;
    public  String activity_price;
    public String left_time_type;
    public  String left_time;
    public  String user_booking;
    public String activity_diff;
    public String ad_word;
    public String activity_diff_name;




    /**
     * This write order is the contract with the constructor below, because a Parcel stores values
     * by position, not by name. If a field were written after unuse_redbag only here, img_url
     * would receive the new field's value and each later field would receive the value of the one
     * before it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activity_id);
        dest.writeString(activity_name);
        dest.writeString(activity_desc);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(activity_range);
        dest.writeString(activity_type);
        dest.writeString(unuse_cash);
        dest.writeString(unuse_redbag);
        dest.writeString(img_url);
        dest.writeString(status);
        dest.writeString(scope_num);
        dest.writeString(goods_ids);
        dest.writeString(type_name);
        dest.writeString(type_name_desc);
        dest.writeString(topic_name);
        dest.writeString(activity_price);
        dest.writeString(left_time_type);
        dest.writeString(left_time);
        dest.writeString(user_booking);
        dest.writeString(activity_diff);
        dest.writeString(ad_word);
        dest.writeString(activity_diff_name);
    }

    /**
     * A fresh instance leaves every field null, which writeString accepts, so an empty bean can
     * still be parcelled.
     */
    public ProductActivityBean() {
        super();
    }

    /**
     * Reads the 23 strings back in write order; null strings round-trip as null.
     */
    protected ProductActivityBean(Parcel in) {
        activity_id = in.readString();
        activity_name = in.readString();
        activity_desc = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        activity_range = in.readString();
        activity_type = in.readString();
        unuse_cash = in.readString();
        unuse_redbag = in.readString();
        img_url = in.readString();
        status = in.readString();
        scope_num = in.readString();
        goods_ids = in.readString();
        type_name = in.readString();
        type_name_desc = in.readString();
        topic_name = in.readString();
        activity_price = in.readString();
        left_time_type = in.readString();
        left_time = in.readString();
        user_booking = in.readString();
        activity_diff = in.readString();
        ad_word = in.readString();
        activity_diff_name = in.readString();
    }

    /**
     * CREATOR must be public static final and have exactly this name for Android to find it when
     * unparcelling.
     */
    public static final Creator<ProductActivityBean> CREATOR = new Creator<ProductActivityBean>() {
        @Override
        public ProductActivityBean createFromParcel(Parcel in) {
            return new ProductActivityBean(in);
        }

        @Override
        public ProductActivityBean[] newArray(int size) {
            return new ProductActivityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
