/*
 * Describes a tab with a name, a type and child tabs of the same class, forming a tree. The tree
 * passes through a Parcel recursively: writeList writes each child, and each child writes its own
 * children.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CountryTypeTabBean implements Parcelable {
    private String tabName;
    private String tabType;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    private ArrayList<CountryTypeTabBean> childList;

    public ArrayList<CountryTypeTabBean> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<CountryTypeTabBean> childList) {
        this.childList = childList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tabName);
        dest.writeString(this.tabType);
        dest.writeList(this.childList);
    }

    public CountryTypeTabBean() {
    }

    protected CountryTypeTabBean(Parcel in) {
        this.tabName = in.readString();
        this.tabType = in.readString();
        // The list is created before readList fills it, so childList is never null after
        // unparcelling; a tab written with a null list comes back with an empty one.
        this.childList = new ArrayList<>();
        // The class loader lets readList recreate nested CountryTypeTabBean children.
        in.readList(this.childList, CountryTypeTabBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CountryTypeTabBean> CREATOR = new Parcelable.Creator<CountryTypeTabBean>() {
        @Override
        public CountryTypeTabBean createFromParcel(Parcel source) {
            return new CountryTypeTabBean(source);
        }

        @Override
        public CountryTypeTabBean[] newArray(int size) {
            return new CountryTypeTabBean[size];
        }
    };
}
