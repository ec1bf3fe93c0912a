/*
 * Holds a product brand record as 21 public String fields and carries it through a Parcel, so it
 * can be nested inside a product with writeParcelable and readParcelable. writeToParcel and the
 * private Parcel constructor handle the same 21 strings in the same order, starting with id, name,
 * cnname and enname, which is not the order the fields are declared in.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductBrandBean implements Parcelable
{
    /**
     * The framework and readParcelable rebuild a brand through this public static CREATOR, which
     * is the only caller of the private Parcel constructor.
     */
    public static final Creator<ProductBrandBean> CREATOR = new Creator<ProductBrandBean>()
    {
        @Override
        public ProductBrandBean createFromParcel(Parcel source)
        {
            return new ProductBrandBean(source);
        }

        @Override
        public ProductBrandBean[] newArray(int size)
        {
            return new ProductBrandBean[size];
        }
    };

    public String createoperator;
    public String updateoperator;
    public String name;
    public String id;
    public String deletetime;
    public String updatetime;
    public String content;
    public String url;
    public String aliasname;
    public String authentication;
    public String createtime;
    public String advimage;
    public String is_show;
    public String origintime;
    public String is_delete;
    public String origin_id;
    public String sort;
    public String enname;
    public String cnname;
    public String logo;
    public String deleteoperator;

    /**
     * Private, so building from a Parcel goes only through CREATOR. Each readString must line up
     * with the matching writeString in writeToParcel, or every later field receives the wrong
     * value.
     */
    private ProductBrandBean(Parcel in)
    {
        id = in.readString();
        name = in.readString();
        cnname = in.readString();
        enname = in.readString();
        url = in.readString();
        logo = in.readString();
        content = in.readString();
        aliasname = in.readString();
        advimage = in.readString();
        origintime = in.readString();
        authentication = in.readString();
        origin_id = in.readString();
        sort = in.readString();
        is_show = in.readString();
        is_delete = in.readString();
        createtime = in.readString();
        updatetime = in.readString();
        deletetime = in.readString();
        createoperator = in.readString();
        updateoperator = in.readString();
        deleteoperator = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Each field goes through writeString, which preserves null, so an unset field reads back as
     * null. flags goes unused because there are no nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(cnname);
        dest.writeString(enname);
        dest.writeString(url);
        dest.writeString(logo);
        dest.writeString(content);
        dest.writeString(aliasname);
        dest.writeString(advimage);
        dest.writeString(origintime);
        dest.writeString(authentication);
        dest.writeString(origin_id);
        dest.writeString(sort);
        dest.writeString(is_show);
        dest.writeString(is_delete);
        dest.writeString(createtime);
        dest.writeString(updatetime);
        dest.writeString(deletetime);
        dest.writeString(createoperator);
        dest.writeString(updateoperator);
        dest.writeString(deleteoperator);
    }

    /**
     * Leaves every field null for callers that fill in the bean directly.
     */
    public ProductBrandBean()
    {
    }
}
