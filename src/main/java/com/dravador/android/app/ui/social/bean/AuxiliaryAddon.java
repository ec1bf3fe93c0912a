/*
 * Pairs an Addon with a long uid so both travel together through a Parcel; the Addon is written as
 * a nested Parcelable and the uid follows it.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravador.android.app.ui.social.showphoto.edit.touch.Addon;

public class AuxiliaryAddon implements Parcelable {
    public Addon addon;
    public long uid;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.addon, flags);
        dest.writeLong(this.uid);
    }

    public AuxiliaryAddon() {
    }

    protected AuxiliaryAddon(Parcel in) {
        // Uses Addon's class loader so the nested Parcelable can be resolved; the read order must
        // match writeToParcel, with addon first and uid second.
        this.addon = in.readParcelable(Addon.class.getClassLoader());
        this.uid = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AuxiliaryAddon> CREATOR = new Parcelable.Creator<AuxiliaryAddon>() {
        @Override
        public AuxiliaryAddon createFromParcel(Parcel source) {
            return new AuxiliaryAddon(source);
        }

        @Override
        public AuxiliaryAddon[] newArray(int size) {
            return new AuxiliaryAddon[size];
        }
    };
}
