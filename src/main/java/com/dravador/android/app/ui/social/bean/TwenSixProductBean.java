/*
 * Holds one product's listing data (ids, image URLs, brand, names, several price strings, country,
 * counters, texts, activity icons and per-level member prices) as mostly public fields, each also
 * reachable through a getter and, except is_more, a setter. Direct field writes and setters hit
 * the same storage, and no value is validated or converted. All prices are strings, so no
 * arithmetic happens here. getMore_earn is the only accessor that changes what it returns, and
 * toString dumps the state for logging.
 */
package com.dravador.android.app.ui.social.bean;

import android.text.TextUtils;

import com.dravador.android.app.bean.ActivityIconBean;

import java.util.ArrayList;

public class TwenSixProductBean {
    /**
     * Public fields with accessors beside them: a direct assignment and a setter both change the
     * same value, so a reader cannot tell which was used.
     */
    public String product_id;
    public String image_url_400;
    public String image_url;
    public String brand_name;
    public String brand_number;
    public String brand_content;
    public String brand_logo;
    public String name;
    public String ad_word;
    public String product_name;
    public String store_price;
    public String member_price_new;
    public String market_price;
    public String country_flag;
    public String country_name;
    public String sold_number;
    public String commentNumber;
    public String like_number;
    public String activity_price;
    public String short_title;
    public String is_nostock;
    public String recommended_reason;
    public String rectext;
    public String currency_symbol;  //货币符号
    public String more_earn;    //赚更多
    public String product_image;
    /**
     * Defaults to 0. This class has a getter but no setter for it, and it is separate from the
     * boolean isMore below.
     */
    private int is_more;
    /**
     * Stays 0 until setMin_price_skuid is called, so 0 means unset as far as this class can tell.
     */
    public int min_price_skuid;

    /**
     * Only setMore and isMore() touch this flag. It starts false and never depends on is_more.
     */
    public boolean isMore = false;

    /**
     * May be null when unset. getActivity_icon returns this same list reference, so changes made
     * through it show up here.
     */
    public ArrayList<ActivityIconBean> activity_icon;//活动标签
    public String marketPriceShowStr;

    /**
     * Same as activity_icon: null until set, and the getter hands out the live list.
     */
    public ArrayList<MemberPriceInfo> member_price_list;

    public String activityPriceDesc; //展示的优惠信息
    public String priceDescNew;

    /**
     * Returns the raw int, 0 if never assigned.
     */
    public int getIs_more() {
        return is_more;
    }

    public String getProduct_image() {
        return product_image;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so an unset value reads as "0.00" while
     * "12.50" comes back unchanged. A blank " " is not empty and is returned as is. The field
     * itself keeps its null, and toString prints it raw.
     */
    public String getMore_earn() {
        return TextUtils.isEmpty(more_earn) ? "0.00" : more_earn;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getImage_url_400() {
        return image_url_400;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_number() {
        return brand_number;
    }

    public String getBrand_content() {
        return brand_content;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public String getName() {
        return name;
    }

    public String getAd_word() {
        return ad_word;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getStore_price() {
        return store_price;
    }

    public String getMember_price_new() {
        return member_price_new;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getCountry_flag() {
        return country_flag;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getSold_number() {
        return sold_number;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public String getLike_number() {
        return like_number;
    }

    public String getActivity_price() {
        return activity_price;
    }

    public String getShort_title() {
        return short_title;
    }

    public String getIs_nostock() {
        return is_nostock;
    }

    public String getRecommended_reason() {
        return recommended_reason;
    }

    public String getRectext() {
        return rectext;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public int getMin_price_skuid() {
        return min_price_skuid;
    }

    /**
     * Reports only the boolean field, never is_more.
     */
    public boolean isMore() {
        return isMore;
    }

    public ArrayList<ActivityIconBean> getActivity_icon() {
        return activity_icon;
    }

    public String getMarketPriceShowStr() {
        return marketPriceShowStr;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setImage_url_400(String image_url_400) {
        this.image_url_400 = image_url_400;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setBrand_number(String brand_number) {
        this.brand_number = brand_number;
    }

    public void setBrand_content(String brand_content) {
        this.brand_content = brand_content;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAd_word(String ad_word) {
        this.ad_word = ad_word;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setStore_price(String store_price) {
        this.store_price = store_price;
    }

    public void setMember_price_new(String member_price_new) {
        this.member_price_new = member_price_new;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setCountry_flag(String country_flag) {
        this.country_flag = country_flag;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setSold_number(String sold_number) {
        this.sold_number = sold_number;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setLike_number(String like_number) {
        this.like_number = like_number;
    }

    public void setActivity_price(String activity_price) {
        this.activity_price = activity_price;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public void setIs_nostock(String is_nostock) {
        this.is_nostock = is_nostock;
    }

    public void setRecommended_reason(String recommended_reason) {
        this.recommended_reason = recommended_reason;
    }

    public void setRectext(String rectext) {
        this.rectext = rectext;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    /**
     * Stores into more_earn. Its name does not mirror getMore_earn, so code that pairs accessors
     * by name must call this exact name.
     */
    public void setMore_eran(String more_earn) {
        this.more_earn = more_earn;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public void setMin_price_skuid(int min_price_skuid) {
        this.min_price_skuid = min_price_skuid;
    }

    /**
     * Writes the boolean isMore field only.
     */
    public void setMore(boolean more) {
        isMore = more;
    }

    public void setActivity_icon(ArrayList<ActivityIconBean> activity_icon) {
        this.activity_icon = activity_icon;
    }

    public void setMarketPriceShowStr(String marketPriceShowStr) {
        this.marketPriceShowStr = marketPriceShowStr;
    }

    public void setMember_price_list(ArrayList<MemberPriceInfo> member_price_list) {
        this.member_price_list = member_price_list;
    }

    public void setActivityPriceDesc(String activityPriceDesc) {
        this.activityPriceDesc = activityPriceDesc;
    }

    public void setPriceDescNew(String priceDescNew) {
        this.priceDescNew = priceDescNew;
    }

    public ArrayList<MemberPriceInfo> getMember_price_list() {
        return member_price_list;
    }

    public String getActivityPriceDesc() {
        return activityPriceDesc;
    }

    public String getPriceDescNew() {
        return priceDescNew;
    }

    /**
     * Lists every field in declaration order except is_more. Null strings print as null. The lists
     * use ArrayList.toString, so each MemberPriceInfo prints as Object's default class-and-hash
     * form, since it has no toString of its own.
     */
    @Override
    public String toString() {
        return "TwenSixProductBean{" +
                "product_id='" + product_id + '\'' +
                ", image_url_400='" + image_url_400 + '\'' +
                ", image_url='" + image_url + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", brand_number='" + brand_number + '\'' +
                ", brand_content='" + brand_content + '\'' +
                ", brand_logo='" + brand_logo + '\'' +
                ", name='" + name + '\'' +
                ", ad_word='" + ad_word + '\'' +
                ", product_name='" + product_name + '\'' +
                ", store_price='" + store_price + '\'' +
                ", member_price_new='" + member_price_new + '\'' +
                ", market_price='" + market_price + '\'' +
                ", country_flag='" + country_flag + '\'' +
                ", country_name='" + country_name + '\'' +
                ", sold_number='" + sold_number + '\'' +
                ", commentNumber='" + commentNumber + '\'' +
                ", like_number='" + like_number + '\'' +
                ", activity_price='" + activity_price + '\'' +
                ", short_title='" + short_title + '\'' +
                ", is_nostock='" + is_nostock + '\'' +
                ", recommended_reason='" + recommended_reason + '\'' +
                ", rectext='" + rectext + '\'' +
                ", currency_symbol='" + currency_symbol + '\'' +
                ", more_earn='" + more_earn + '\'' +
                ", product_image='" + product_image + '\'' +
                ", min_price_skuid=" + min_price_skuid +
                ", isMore=" + isMore +
                ", activity_icon=" + activity_icon +
                ", marketPriceShowStr='" + marketPriceShowStr + '\'' +
                ", member_price_list=" + member_price_list +
                ", activityPriceDesc='" + activityPriceDesc + '\'' +
                ", priceDescNew='" + priceDescNew + '\'' +
                '}';
    }

    /**
     * Plain public fields with no accessors or checks. level_id, sku_id and level_rate read as 0
     * or 0.0 when absent, and after_price stays a string.
     */
    public static class MemberPriceInfo {
        public int level_id;
        public double level_rate;
        public int sku_id;
        public String after_price;
    }
}
