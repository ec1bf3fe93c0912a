/*
 * Carries a text message and a list of RelationProductBean through a Parcel. writeToParcel writes
 * the string and then a typed list, and the Parcel constructor reads them back in that order,
 * rebuilding each element through RelationProductBean.CREATOR.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UploadSaveStatus implements Parcelable {

    public String text;
    public ArrayList<RelationProductBean> datas;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeTypedList(this.datas);
    }

    public UploadSaveStatus() {
    }

    /**
     * A null datas list written by writeTypedList reads back as null from createTypedArrayList
     * rather than as an empty list. The no-arg constructor leaves both fields null.
     */
    protected UploadSaveStatus(Parcel in) {
        this.text = in.readString();
        this.datas = in.createTypedArrayList(RelationProductBean.CREATOR);
    }

    public static final Creator<UploadSaveStatus> CREATOR = new Creator<UploadSaveStatus>() {
        @Override
        public UploadSaveStatus createFromParcel(Parcel source) {
            return new UploadSaveStatus(source);
        }

        @Override
        public UploadSaveStatus[] newArray(int size) {
            return new UploadSaveStatus[size];
        }
    };
}
