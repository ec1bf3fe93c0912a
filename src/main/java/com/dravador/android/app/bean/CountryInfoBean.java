/*
 * Holds six string fields for one country entry: id, sort key, two image URLs, name and value. It
 * implements Parcelable so an instance can travel between Android components.
 */
package com.dravador.android.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryInfoBean implements Parcelable{

    public String id;
    public String mobi_image_url;
    public String sort;
    public String image_url;
    public String name;
    public String value;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.mobi_image_url);
        dest.writeString(this.sort);
        dest.writeString(this.image_url);
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    /**
     * Leaves every field null, for code that fills the public fields directly.
     */
    public CountryInfoBean() {
    }

    protected CountryInfoBean(Parcel in) {
        this.id = in.readString();
        this.mobi_image_url = in.readString();
        this.sort = in.readString();
        this.image_url = in.readString();
        this.name = in.readString();
        this.value = in.readString();
    }

    /**
     * Returns 0 because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CountryInfoBean> CREATOR = new Creator<CountryInfoBean>() {
        @Override
        public CountryInfoBean createFromParcel(Parcel source) {
            return new CountryInfoBean(source);
        }

        @Override
        public CountryInfoBean[] newArray(int size) {
            return new CountryInfoBean[size];
        }
    };
}
