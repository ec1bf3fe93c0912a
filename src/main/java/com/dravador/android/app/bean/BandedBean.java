/*
 * Carries a name and two image URLs, and implements Parcelable so Android can pass an instance
 * between components inside a Parcel.
 */
package com.dravador.android.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BandedBean implements Parcelable {

    public String name;
    public String image_url;
    public String mobi_image_url;

    public BandedBean() {
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,int flags){
        dest.writeString(this.name);
        dest.writeString(this.image_url);
        dest.writeString(this.mobi_image_url);
    }

    protected BandedBean(Parcel source){
        this.name =source.readString();
        this.image_url =source.readString();
        this.mobi_image_url =source.readString();
    }

    /**
     * Android calls this to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<BandedBean> CREATOR=new Creator<BandedBean>(){
        @Override
        public BandedBean createFromParcel(Parcel source){
            return new BandedBean(source);
        }

        @Override
        public BandedBean[] newArray(int size){
            return new BandedBean[size];
        }
    };
}
