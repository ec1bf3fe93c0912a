/*
 * Carries one photo tag's id, name, x and y axis values, cb tag id and side flag as public
 * strings, and parcels them as six strings in that order. This is the same layout as the first six
 * entries of ShowPhotoTagInfoBean's parcel.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TagInfo implements Parcelable {


    public String tag_id;
    public String tag_name;
    public String x_axis;
    public String y_axis;
    public String cb_tag_id;
    public String is_left;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag_id);
        dest.writeString(this.tag_name);
        dest.writeString(this.x_axis);
        dest.writeString(this.y_axis);
        dest.writeString(this.cb_tag_id);
        dest.writeString(this.is_left);
    }

    /**
     * Leaves all six fields null for callers that fill the public fields directly.
     */
    public TagInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, or values land in the wrong fields.
     */
    protected TagInfo(Parcel in) {
        this.tag_id = in.readString();
        this.tag_name = in.readString();
        this.x_axis = in.readString();
        this.y_axis = in.readString();
        this.cb_tag_id = in.readString();
        this.is_left = in.readString();
    }

    public static final Parcelable.Creator<TagInfo> CREATOR = new Parcelable.Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel source) {
            return new TagInfo(source);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
