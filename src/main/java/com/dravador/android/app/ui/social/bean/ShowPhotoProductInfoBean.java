/*
 * Holds product details (ids, names, prices, images, country, stock count and activity icons) in
 * private fields reached through getters and setters, and carries most of them through a Parcel.
 * writeToParcel and the Parcel constructor move fifteen values in the same fixed order, from
 * product_id to ad_word, including one int stock count and a typed list of ActivityIconBean.
 * is_more and more_earn sit outside that sequence: they have getters only and are not parcelled,
 * so a copy rebuilt from a Parcel has is_more 0 and more_earn null.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravador.android.app.bean.ActivityIconBean;

import java.util.ArrayList;

public class ShowPhotoProductInfoBean implements Parcelable
{
    /**
     * Defaults to 0; no setter is declared for it here and it is not written to the parcel.
     */
    private int is_more;

    public int getIs_more()
    {
        return is_more;
    }


    /**
     * Returns more_earn but substitutes "0" when it is null or empty: null gives "0", "" gives
     * "0", and "12.5" is returned as is, so callers can display the value without a null check.
     */
    public String getMore_earn()
    {
        return TextUtils.isEmpty(more_earn) ? "0" : more_earn;
    }

    /**
     * Not parcelled, so after unparcelling it is null and getMore_earn reports "0".
     */
    private String more_earn;//省略多少钱


    private String ad_word;

    public String getAd_word()
    {
        return ad_word;
    }

    public void setAd_word(String ad_word)
    {
        this.ad_word = ad_word;
    }

    private String product_id;

    /**
     * The framework rebuilds instances from a Parcel through this CREATOR, which calls the
     * protected Parcel constructor.
     */
    public static final Creator<ShowPhotoProductInfoBean> CREATOR = new Creator<ShowPhotoProductInfoBean>()
    {
        @Override
        public ShowPhotoProductInfoBean createFromParcel(Parcel source)
        {
            return new ShowPhotoProductInfoBean(source);
        }

        @Override
        public ShowPhotoProductInfoBean[] newArray(int size)
        {
            return new ShowPhotoProductInfoBean[size];
        }
    };

    public String getProduct_id()
    {
        return product_id;
    }

    public void setProduct_id(String product_id)
    {
        this.product_id = product_id;
    }

    public String getImage_url_400()
    {
        return image_url_400;
    }

    public void setImage_url_400(String image_url_400)
    {
        this.image_url_400 = image_url_400;
    }

    public String getBrand_name()
    {
        return brand_name;
    }

    public void setBrand_name(String brand_name)
    {
        this.brand_name = brand_name;
    }

    public String getImage_url()
    {
        return image_url;
    }

    public void setImage_url(String image_url)
    {
        this.image_url = image_url;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStore_price()
    {
        return store_price;
    }

    public void setStore_price(String store_price)
    {
        this.store_price = store_price;
    }

    private String image_url_400;
    private String image_url;
    private String brand_name;
    private String name;
    private String store_price;
    private String current;
    private String product_name;
    private String country_name;
    private String country_flag;
    /**
     * A primitive int, so it is 0 when never set, unlike the String fields, which stay null.
     */
    private int goodStockNum;
    /**
     * Parcelled with writeTypedList, so a null list stays null and the elements are rebuilt with
     * ActivityIconBean.CREATOR.
     */
    private ArrayList<ActivityIconBean> activity_icon;
    private String is_nostock;//是否缺货参数，值为0表示有货，值为1表示缺货，此字段配合返回的code参数使用
    private String marketPriceShowStr;//市场价
    public String getMarketPriceShowStr()
    {
        return marketPriceShowStr;
    }

    public void setMarketPriceShowStr(String marketPriceShowStr)
    {
        this.marketPriceShowStr = marketPriceShowStr;
    }

    public String getProduct_name()
    {
        return product_name;
    }

    public void setProduct_name(String product_name)
    {
        this.product_name = product_name;
    }

    public String getCountry_name()
    {
        return country_name;
    }

    public void setCountry_name(String country_name)
    {
        this.country_name = country_name;
    }

    public String getCountry_flag()
    {
        return country_flag;
    }

    public void setCountry_flag(String country_flag)
    {
        this.country_flag = country_flag;
    }

    public ArrayList<ActivityIconBean> getActivity_icon()
    {
        return activity_icon;
    }

    public void setActivity_icon(ArrayList<ActivityIconBean> activity_icon)
    {
        this.activity_icon = activity_icon;
    }

    public int getGoodStockNum()
    {
        return goodStockNum;
    }

    public void setGoodStockNum(int goodStockNum)
    {
        this.goodStockNum = goodStockNum;
    }

    public String getCurrent()
    {
        return current;
    }

    public void setCurrent(String current)
    {
        this.current = current;
    }

    public String getIs_nostock()
    {
        return is_nostock;
    }

    public void setIs_nostock(String is_nostock)
    {
        this.is_nostock = is_nostock;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes fifteen values in a fixed order, ending with ad_word, and the constructor must read
     * each one at the same position. Changing only one side moves every later value onto the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.product_id);
        dest.writeString(this.product_name);
        dest.writeString(this.image_url_400);
        dest.writeString(this.image_url);
        dest.writeString(this.brand_name);
        dest.writeString(this.name);
        dest.writeString(this.store_price);
        dest.writeString(this.current);
        dest.writeString(this.country_name);
        dest.writeString(this.country_flag);
        // The only int in the stream, sitting between country_flag and the icon list, so it must
        // be read with readInt at the same point.
        dest.writeInt(this.goodStockNum);
        dest.writeTypedList(this.activity_icon);
        dest.writeString(this.is_nostock);
        dest.writeString(this.marketPriceShowStr);
        dest.writeString(this.ad_word);
    }

    /**
     * The counterpart of writeToParcel. It sets only the parcelled fields, so is_more keeps its
     * default of 0 and more_earn stays null.
     */
    protected ShowPhotoProductInfoBean(Parcel in)
    {
        this.product_id = in.readString();
        this.product_name = in.readString();
        this.image_url_400 = in.readString();
        this.image_url = in.readString();
        this.brand_name = in.readString();
        this.name = in.readString();
        this.store_price = in.readString();
        this.current = in.readString();
        this.country_name = in.readString();
        this.country_flag = in.readString();
        this.goodStockNum = in.readInt();
        this.activity_icon = in.createTypedArrayList(ActivityIconBean.CREATOR);
        this.is_nostock = in.readString();
        this.marketPriceShowStr = in.readString();
        this.ad_word = in.readString();
    }
}
