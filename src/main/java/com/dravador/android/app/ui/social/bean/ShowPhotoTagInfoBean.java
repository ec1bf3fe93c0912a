/*
 * Carries one tag placed on a photo (its id, name, axis values, linked cb id, side flag, tag type
 * and object type) as eight private strings with plain accessors, and moves it across process or
 * component boundaries as a Parcel. writeToParcel and the Parcel constructor must agree on one
 * fixed eight-string order, which differs from the field declaration order.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowPhotoTagInfoBean implements Parcelable {

    private String tag_type;
    private String object_type;
    private String tag_id;
    private String tag_name;
    private String x_axis;
    private String y_axis;
    private String cb_tag_id;
    private String is_left;


    /**
     * Reads tag_id, tag_name, x_axis, y_axis, cb_tag_id and is_left first, then tag_type and
     * object_type last, mirroring writeToParcel. Reordering either side alone shifts every later
     * value into the wrong field. This is the only constructor, so code outside this package and
     * its subclasses gets instances through CREATOR.
     */
    protected ShowPhotoTagInfoBean(Parcel in) {
        this.tag_id = in.readString();
        this.tag_name = in.readString();
        this.x_axis = in.readString();
        this.y_axis = in.readString();
        this.cb_tag_id = in.readString();
        this.is_left = in.readString();
        this.tag_type = in.readString();
        this.object_type = in.readString();
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. newArray only
     * allocates, so every slot starts as null.
     */
    public static final Creator<ShowPhotoTagInfoBean> CREATOR = new Creator<ShowPhotoTagInfoBean>() {
        @Override
        public ShowPhotoTagInfoBean createFromParcel(Parcel in) {
            return new ShowPhotoTagInfoBean(in);
        }

        @Override
        public ShowPhotoTagInfoBean[] newArray(int size) {
            return new ShowPhotoTagInfoBean[size];
        }
    };

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public String getObject_type() {
        return object_type;
    }

    public void setObject_type(String object_type) {
        this.object_type = object_type;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getX_axis() {
        return x_axis;
    }

    public void setX_axis(String x_axis) {
        this.x_axis = x_axis;
    }

    public String getY_axis() {
        return y_axis;
    }

    public void setY_axis(String y_axis) {
        this.y_axis = y_axis;
    }

    public String getCb_tag_id() {
        return cb_tag_id;
    }

    public void setCb_tag_id(String cb_tag_id) {
        this.cb_tag_id = cb_tag_id;
    }

    public String getIs_left() {
        return is_left;
    }

    public void setIs_left(String is_left) {
        this.is_left = is_left;
    }

    /**
     * The first six strings match TagInfo's parcel layout, and the two type fields are appended
     * after them. A new field must be added at the same position here and in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag_id);
        dest.writeString(tag_name);
        dest.writeString(x_axis);
        dest.writeString(y_axis);
        dest.writeString(cb_tag_id);
        dest.writeString(is_left);
        dest.writeString(tag_type);
        dest.writeString(object_type);
    }
}
