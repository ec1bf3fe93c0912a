/*
 * Holds one product record as a flat set of public fields, mostly Strings, plus several nested
 * Parcelable beans, two string lists, a float and a boolean, so a whole product can be passed
 * between Android components as a Parcelable. writeToParcel flattens every field into a Parcel in
 * a fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads them back
 * in exactly that sequence. That sequence differs from the order the fields are declared in, so
 * the write and read methods, not the field list, define the format. Values that look numeric,
 * such as prices, counts and flags, are kept as Strings and carried verbatim.
 */
package com.dravador.android.app.ui.social.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravador.android.app.bean.BandedBean;
import com.dravador.android.app.bean.CountryInfoBean;

import java.util.ArrayList;

/**
 * All fields are public and mutable, and nothing in this class validates, converts or interprets
 * their values.
 */
public class ProductBean implements Parcelable
{
    /**
     * The framework looks up this public static field by the name CREATOR to rebuild ProductBean
     * instances, so its name and modifiers must stay as they are.
     */
    public static final Creator<ProductBean> CREATOR = new Creator<ProductBean>()
    {
        @Override
        public ProductBean createFromParcel(Parcel source)
        {
            // Delegates to the Parcel constructor, which consumes the values in the order
            // writeToParcel produced them.
            return new ProductBean(source);
        }

        @Override
        public ProductBean[] newArray(int size)
        {
            // Returns an array of nulls of the requested length for the framework to fill when it
            // unparcels arrays of products.
            return new ProductBean[size];
        }
    };

    /**
     * Every String field defaults to null until assigned; writeString carries null through the
     * parcel, so an unset field reads back as null.
     */
    public String rank_like;
    public String createtime;
    public String updatetime;
    public String deletetime;
    public String onshelftime;
    public String createoperator;
    public String updateoperator;
    public String deleteoperator;
    public String onshelfoperator;
    public String is_auth;
    public String authtime;
    public String authoperator;
    public String product_id;
    public String name;
    public String enname;
    public String summary;
    public String type;
    public String name_style;
    public String ad_words;
    public String market_price;
    public String activity_price;
    public String store_price;
    public String cost_price;
    public String discount;
    public String freight;
    public String gross_weight;
    public String length;
    public String width;
    public String height;
    public String virtual_stock;
    public String payment;
    public String is_gift;
    public String is_qc;
    public String is_expire;
    public String is_batch_no;
    public String batch_no;
    public String production_date;
    public String expiration_date;
    public String expiry_date;
    public String expiry_unit;
    public String unit;
    public String image;
    public String packing;
    public String after_sales;
    public String page_title;
    public String warning_days;
    public String meta_keyword;
    public String meta_description;
    public String url;
    public String picUrl;
    public String index_pic;
    public String favour_des;
    public String topic_name;
    public String good_name;
    public String action_url;
    public String img_url;
    public String product_name;
    public String color_id;
    public String size_id;
    public String bar_code;
    public String warning_stock;
    public String visit;
    public String brand_name;
    public String name_ext;
    public String discount_price;
    public String is_liked;
    public String id;
    public String shop_id;
    public String icon_id;
    public String origin_id;
    public String supplier_id;
    public String category_id;
    public String brand_id;
    public String is_onshelf;
    public String is_delete;
    public String rank_weight;
    public String introduce;
    public String refer_text_url;
    public String rectext;
    public String rectext_avatar;
    /**
     * no_stock and is_nostock are carried as adjacent strings in the parcel and read back as the
     * same pair.
     */
    public String no_stock;//商品对应传入的颜色是否库存（0没库存， -1商品已下架或已删除，其他代表库存）
    public String is_nostock;//是否缺货参数，值为0表示有货，值为1表示缺货，此字段配合返回的code参数使用
    public String refer_icon;//减号是否显示
    public String activity_icon;//活动商品所包含的标签字符串，以半角斜杠分隔
    public String introduce_url;
    public String after_sales_url;
    /**
     * Nested beans go through writeParcelable, which records the concrete class name before the
     * contents and writes a null reference as null, so a missing brand reads back as null.
     */
    public ProductBrandBean brand_info;//商品品牌信息
    public ProductActivityBean activity_goods;
    /**
     * Carried through the parcel as one byte, 1 for true and 0 for false; a new instance starts as
     * false.
     */
    public boolean isHeader;
    /**
     * String lists go through writeStringList and createStringArrayList, so a null list stays null
     * and an empty list comes back as a new empty ArrayList.
     */
    public ArrayList<String> product_icon;//商品标签样式
    public String country_flag;//国旗
    public String country_name;//国家名字
    public String likeNumber;//点赞数
    public String commentNumber;//评论条数
    public String image_original;//图片原始链接地址
    public String image_400;//图片400X400
    public String image_250;//图片250X250
    public String image_100;//图片100X100
    public String image_50;//图片50X50
    public String image_url_250;//图片250X250
    public String image_url;//图片链接地址
    public String myself_product;//是否是自采是-1 ，否-2
    public String is_oversea;//是否是自采的上架商品的是-1 、否-2

    public String currency_symbol;
    public String currency_market_price;
    public CountryInfoBean country_info;
    public CountryInfoBean sellcountry_info;
    public String ad_name;
    public String ad_pic_400;
    public String ad_pic_250;
    public String ad_pic_100;
    public String ad_pic;
    public String image_url_400;
    public String limit_buy;//用户是否最大限购的套数
    public String max_buy;//用户最大限购数
    public String limit_text;//限购文案

    public String is_new;//值为1时表示新品， 0表示再来一单

    public String is_new_icon;//url地址

    /**
     * The only float field. It is 0.0 when never set and is written with writeFloat between
     * is_new_icon and sellcountry_id.
     */
    public float bonded_tax;//保税税率
    public String sellcountry_id;//国家id
    public String ext_msg;//保税商品条形码

    public String short_title;//商品设计短标题，可用于论坛数据展示


    public BandedBean bonded_info;
    public AfterSalseInfo after_sales_info;//售后服务条款

    public String sold_numbber;//已售商品件数
    public ArrayList<String> color_size_info;//商品颜色尺码参数

    /**
     * Returns 0, declaring that this object's own parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes all fields as one flat sequence. Any field added, removed or moved here must be
     * changed at the same position in the Parcel constructor, or every value read after that point
     * lands on the wrong field. flags is passed unchanged to each nested writeParcelable call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.rank_like);
        dest.writeString(this.createtime);
        dest.writeString(this.updatetime);
        dest.writeString(this.deletetime);
        dest.writeString(this.onshelftime);
        dest.writeString(this.createoperator);
        dest.writeString(this.updateoperator);
        dest.writeString(this.deleteoperator);
        dest.writeString(this.onshelfoperator);
        dest.writeString(this.is_auth);
        dest.writeString(this.authtime);
        dest.writeString(this.authoperator);
        dest.writeString(this.product_id);
        dest.writeString(this.name);
        dest.writeString(this.enname);
        dest.writeString(this.summary);
        dest.writeString(this.type);
        dest.writeString(this.name_style);
        dest.writeString(this.ad_words);
        dest.writeString(this.market_price);
        dest.writeString(this.activity_price);
        dest.writeString(this.store_price);
        dest.writeString(this.cost_price);
        dest.writeString(this.discount);
        dest.writeString(this.freight);
        dest.writeString(this.gross_weight);
        dest.writeString(this.length);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeString(this.virtual_stock);
        dest.writeString(this.payment);
        dest.writeString(this.is_gift);
        dest.writeString(this.is_qc);
        dest.writeString(this.is_expire);
        dest.writeString(this.is_batch_no);
        dest.writeString(this.batch_no);
        dest.writeString(this.production_date);
        dest.writeString(this.expiration_date);
        dest.writeString(this.expiry_date);
        dest.writeString(this.expiry_unit);
        dest.writeString(this.unit);
        dest.writeString(this.image);
        dest.writeString(this.packing);
        dest.writeString(this.after_sales);
        dest.writeString(this.page_title);
        dest.writeString(this.warning_days);
        dest.writeString(this.meta_keyword);
        dest.writeString(this.meta_description);
        dest.writeString(this.url);
        dest.writeString(this.picUrl);
        dest.writeString(this.index_pic);
        dest.writeString(this.favour_des);
        dest.writeString(this.topic_name);
        dest.writeString(this.good_name);
        dest.writeString(this.action_url);
        dest.writeString(this.img_url);
        dest.writeString(this.product_name);
        dest.writeString(this.color_id);
        dest.writeString(this.size_id);
        dest.writeString(this.bar_code);
        dest.writeString(this.warning_stock);
        dest.writeString(this.visit);
        dest.writeString(this.brand_name);
        dest.writeString(this.name_ext);
        dest.writeString(this.discount_price);
        dest.writeString(this.is_liked);
        dest.writeString(this.id);
        dest.writeString(this.shop_id);
        dest.writeString(this.icon_id);
        dest.writeString(this.origin_id);
        dest.writeString(this.supplier_id);
        dest.writeString(this.category_id);
        dest.writeString(this.brand_id);
        dest.writeString(this.is_onshelf);
        dest.writeString(this.is_delete);
        dest.writeString(this.rank_weight);
        dest.writeString(this.introduce);
        dest.writeString(this.refer_text_url);
        dest.writeString(this.rectext);
        dest.writeString(this.rectext_avatar);
        dest.writeString(this.no_stock);
        dest.writeString(this.is_nostock);
        dest.writeString(this.refer_icon);
        dest.writeString(this.activity_icon);
        dest.writeString(this.introduce_url);
        dest.writeString(this.after_sales_url);
        // brand_info and activity_goods sit between after_sales_url and likeNumber in the stream,
        // each preceded by its class name so the reader can resolve its type.
        dest.writeParcelable(this.brand_info, flags);
        dest.writeParcelable(this.activity_goods, flags);
        // likeNumber is written here while commentNumber comes near the end, so stream position
        // does not follow the order of the field declarations.
        dest.writeString(this.likeNumber);
        dest.writeString(this.image_original);
        dest.writeString(this.image_400);
        dest.writeString(this.image_250);
        dest.writeString(this.image_100);
        dest.writeString(this.image_50);
        dest.writeString(this.image_url_250);
        dest.writeString(this.image_url);
        dest.writeString(this.myself_product);
        dest.writeString(this.is_oversea);
        dest.writeString(this.currency_symbol);
        dest.writeString(this.currency_market_price);
        // Both values are CountryInfoBean and are told apart only by order: country_info first,
        // then sellcountry_info.
        dest.writeParcelable(this.country_info, flags);
        dest.writeParcelable(this.sellcountry_info, flags);
        dest.writeString(this.ad_name);
        dest.writeString(this.ad_pic_400);
        dest.writeString(this.ad_pic_250);
        dest.writeString(this.ad_pic_100);
        dest.writeString(this.ad_pic);
        dest.writeString(this.image_url_400);
        dest.writeString(this.limit_buy);
        dest.writeString(this.max_buy);
        dest.writeString(this.limit_text);
        dest.writeString(this.is_new);
        dest.writeString(this.is_new_icon);
        // Written as a raw float rather than a String, so the reader must call readFloat at
        // exactly this position.
        dest.writeFloat(this.bonded_tax);
        dest.writeString(this.sellcountry_id);
        dest.writeString(this.ext_msg);
        dest.writeParcelable(this.bonded_info, flags);
        dest.writeParcelable(this.after_sales_info, flags);
        // The tail of the stream is color_size_info, isHeader, product_icon, country_flag,
        // country_name, commentNumber, sold_numbber, short_title, and the constructor reads it
        // back in that same order.
        dest.writeStringList(this.color_size_info);
        // Packs the boolean into a byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.product_icon);
        dest.writeString(this.country_flag);
        dest.writeString(this.country_name);
        dest.writeString(this.commentNumber);
        dest.writeString(this.sold_numbber);
        dest.writeString(this.short_title);
    }

    /**
     * Leaves every reference field null, bonded_tax at 0.0 and isHeader false, for callers that
     * fill the fields themselves.
     */
    public ProductBean()
    {
    }

    /**
     * Rebuilds a product from a Parcel written by writeToParcel. It expects the read position at
     * the first field and reads exactly as many values as were written, leaving any later data in
     * the Parcel for the caller.
     */
    protected ProductBean(Parcel in)
    {
        this.rank_like = in.readString();
        this.createtime = in.readString();
        this.updatetime = in.readString();
        this.deletetime = in.readString();
        this.onshelftime = in.readString();
        this.createoperator = in.readString();
        this.updateoperator = in.readString();
        this.deleteoperator = in.readString();
        this.onshelfoperator = in.readString();
        this.is_auth = in.readString();
        this.authtime = in.readString();
        this.authoperator = in.readString();
        this.product_id = in.readString();
        this.name = in.readString();
        this.enname = in.readString();
        this.summary = in.readString();
        this.type = in.readString();
        this.name_style = in.readString();
        this.ad_words = in.readString();
        this.market_price = in.readString();
        this.activity_price = in.readString();
        this.store_price = in.readString();
        this.cost_price = in.readString();
        this.discount = in.readString();
        this.freight = in.readString();
        this.gross_weight = in.readString();
        this.length = in.readString();
        this.width = in.readString();
        this.height = in.readString();
        this.virtual_stock = in.readString();
        this.payment = in.readString();
        this.is_gift = in.readString();
        this.is_qc = in.readString();
        this.is_expire = in.readString();
        this.is_batch_no = in.readString();
        this.batch_no = in.readString();
        this.production_date = in.readString();
        this.expiration_date = in.readString();
        this.expiry_date = in.readString();
        this.expiry_unit = in.readString();
        this.unit = in.readString();
        this.image = in.readString();
        this.packing = in.readString();
        this.after_sales = in.readString();
        this.page_title = in.readString();
        this.warning_days = in.readString();
        this.meta_keyword = in.readString();
        this.meta_description = in.readString();
        this.url = in.readString();
        this.picUrl = in.readString();
        this.index_pic = in.readString();
        this.favour_des = in.readString();
        this.topic_name = in.readString();
        this.good_name = in.readString();
        this.action_url = in.readString();
        this.img_url = in.readString();
        this.product_name = in.readString();
        this.color_id = in.readString();
        this.size_id = in.readString();
        this.bar_code = in.readString();
        this.warning_stock = in.readString();
        this.visit = in.readString();
        this.brand_name = in.readString();
        this.name_ext = in.readString();
        this.discount_price = in.readString();
        this.is_liked = in.readString();
        this.id = in.readString();
        this.shop_id = in.readString();
        this.icon_id = in.readString();
        this.origin_id = in.readString();
        this.supplier_id = in.readString();
        this.category_id = in.readString();
        this.brand_id = in.readString();
        this.is_onshelf = in.readString();
        this.is_delete = in.readString();
        this.rank_weight = in.readString();
        this.introduce = in.readString();
        this.refer_text_url = in.readString();
        this.rectext = in.readString();
        this.rectext_avatar = in.readString();
        this.no_stock = in.readString();
        this.is_nostock = in.readString();
        this.refer_icon = in.readString();
        this.activity_icon = in.readString();
        this.introduce_url = in.readString();
        this.after_sales_url = in.readString();
        // Each class loader is that of the expected nested type and is used to resolve the class
        // name that writeParcelable recorded.
        this.brand_info = in.readParcelable(ProductBrandBean.class.getClassLoader());
        this.activity_goods = in.readParcelable(ProductActivityBean.class.getClassLoader());
        this.likeNumber = in.readString();
        this.image_original = in.readString();
        this.image_400 = in.readString();
        this.image_250 = in.readString();
        this.image_100 = in.readString();
        this.image_50 = in.readString();
        this.image_url_250 = in.readString();
        this.image_url = in.readString();
        this.myself_product = in.readString();
        this.is_oversea = in.readString();
        this.currency_symbol = in.readString();
        this.currency_market_price = in.readString();
        this.country_info = in.readParcelable(CountryInfoBean.class.getClassLoader());
        this.sellcountry_info = in.readParcelable(CountryInfoBean.class.getClassLoader());
        this.ad_name = in.readString();
        this.ad_pic_400 = in.readString();
        this.ad_pic_250 = in.readString();
        this.ad_pic_100 = in.readString();
        this.ad_pic = in.readString();
        this.image_url_400 = in.readString();
        this.limit_buy = in.readString();
        this.max_buy = in.readString();
        this.limit_text = in.readString();
        this.is_new = in.readString();
        this.is_new_icon = in.readString();
        // readFloat here matches the writeFloat of bonded_tax; reading a String at this point
        // would put every later field out of step.
        this.bonded_tax = in.readFloat();
        this.sellcountry_id = in.readString();
        this.ext_msg = in.readString();
        this.bonded_info = in.readParcelable(BandedBean.class.getClassLoader());
        this.after_sales_info = in.readParcelable(AfterSalseInfo.class.getClassLoader());
        // createStringArrayList returns null when writeStringList was given null, so
        // color_size_info and product_icon may be null after unparcelling.
        this.color_size_info = in.createStringArrayList();
        // Any non-zero byte counts as true, and writeToParcel only ever writes 1 or 0.
        this.isHeader = in.readByte() != 0;
        this.product_icon = in.createStringArrayList();
        this.country_flag = in.readString();
        this.country_name = in.readString();
        this.commentNumber = in.readString();
        this.sold_numbber = in.readString();
        this.short_title = in.readString();
    }
}
