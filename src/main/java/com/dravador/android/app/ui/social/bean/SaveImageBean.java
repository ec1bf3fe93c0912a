/*
 * Bundles an image path, a list of TagItem objects and a height and width into a Parcelable, which
 * is written and read back in the order path, tags, height, width.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SaveImageBean implements Parcelable
{

    public static final Creator<SaveImageBean> CREATOR = new Creator<SaveImageBean>()
    {
        @Override
        public SaveImageBean createFromParcel(Parcel source)
        {
            return new SaveImageBean(source);
        }

        @Override
        public SaveImageBean[] newArray(int size)
        {
            return new SaveImageBean[size];
        }
    };

    public String path;
    public ArrayList<TagItem> tagItems;
    public int height;
    public int width;

    public SaveImageBean()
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
        dest.writeString(this.path);
        // writeTypedList writes each TagItem without its class name, so the reader must know the
        // element type, which the constructor supplies through TagItem.CREATOR; a null list is
        // recorded as null.
        dest.writeTypedList(this.tagItems);
        // height is written before width, so reversing the order on only one side would silently
        // swap the two dimensions.
        dest.writeInt(this.height);
        dest.writeInt(this.width);
    }

    protected SaveImageBean(Parcel in)
    {
        this.path = in.readString();
        this.tagItems = in.createTypedArrayList(TagItem.CREATOR);
        this.height = in.readInt();
        this.width = in.readInt();
    }
}
