/*
 * Wraps a single rotation float so it can be passed in a Parcel; writeToParcel and the Parcel
 * constructor each handle just that one value.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MatrixUtilBean implements Parcelable {
    /**
     * Stored and restored as is; no range or unit is enforced here.
     */
    public float mRotation;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.mRotation);
    }

    public MatrixUtilBean() {
    }

    protected MatrixUtilBean(Parcel in) {
        this.mRotation = in.readFloat();
    }

    public static final Creator<MatrixUtilBean> CREATOR = new Creator<MatrixUtilBean>() {
        @Override
        public MatrixUtilBean createFromParcel(Parcel source) {
            return new MatrixUtilBean(source);
        }

        @Override
        public MatrixUtilBean[] newArray(int size) {
            return new MatrixUtilBean[size];
        }
    };
}
