/*
 * Bundles an order_sn string, a list of RelationProductBean, an int type, and a topic name and
 * topic id into a Parcelable that is written and read back in that order.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShowPhotoParamsBean implements Parcelable
{

    public static final Creator<ShowPhotoParamsBean> CREATOR = new Creator<ShowPhotoParamsBean>()
    {
        @Override
        public ShowPhotoParamsBean createFromParcel(Parcel source)
        {
            return new ShowPhotoParamsBean(source);
        }

        @Override
        public ShowPhotoParamsBean[] newArray(int size)
        {
            return new ShowPhotoParamsBean[size];
        }
    };

    public String order_sn;
    public ArrayList<RelationProductBean> orderProduct;
    public int type;
    public String topicName;
    public String topic_id;

    public ShowPhotoParamsBean()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.order_sn);
        // As a typed list, only the products' contents are written, so the constructor must
        // rebuild them with RelationProductBean.CREATOR; a null list reads back as null.
        dest.writeTypedList(this.orderProduct);
        // type is 0 on a new instance and is written as a plain int.
        dest.writeInt(this.type);
        dest.writeString(this.topicName);
        dest.writeString(this.topic_id);
    }

    /**
     * Reads in the same order that writeToParcel writes, with the topic name coming before the
     * topic id.
     */
    protected ShowPhotoParamsBean(Parcel in)
    {
        this.order_sn = in.readString();
        this.orderProduct = in.createTypedArrayList(RelationProductBean.CREATOR);
        this.type = in.readInt();
        this.topicName = in.readString();
        this.topic_id = in.readString();
    }
}
