/*
 * Holds one coupon record as string fields plus some view-state fields, and lets Android pass it
 * between components through a Parcel. The Parcel constructor and writeToParcel are a pair that
 * must stay in step: each field is written and read back in one fixed order, with the strings
 * first, then the name list, then isOpen as a single byte. CREATOR is what the framework calls to
 * rebuild single instances or arrays of them.
 */
package com.dravador.android.app.ui.mine.coupon.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Voucher implements Parcelable {
    /**
     * Amounts, times and yes/no values are all kept as strings, so any numeric or boolean use
     * means the caller must parse them.
     */
    public String id;
    public String uid;
    public String coupon_id;
    public String auth_code;
    public String is_used;
    public String name;
    public String coupon_desc;
    public String money;
    public String min_amount;
    public String fit;
    public String shop_id;
    public String cate_limit;
    public String end_time;
    public String time;
    public String create_time;
    public String is_delete;
    public String send_record_id;
    public String reason_title;
    public String channel;
    public String use_limit;
    public String valid;
    public String tips;
    public String all_free;

    public String showProductBottom;
    /**
     * isOpen is the only boolean field, and it travels through the Parcel as a trailing byte: 1
     * for true and 0 for false.
     */
    public boolean isOpen;
    public String couponTypeDesc;

    public String createTimeStr;
    public String endTimeStr;
    public String fitStr;
    public String unable_goods_order_reason_title;
    public String unable_goods_reason_title;
    public ArrayList<String> unable_goods_name_list;

    /**
     * Leaves every field null or false, for code that fills the public fields directly.
     */
    public Voucher() {
    }

    @Override
    public String toString() {
        // Only some fields appear in the text. time, tips, all_free, reason_title, couponTypeDesc,
        // showProductBottom, isOpen and the three unable_goods fields are left out, so a logged
        // Voucher does not show them.
        return "Voucher{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", coupon_id='" + coupon_id + '\'' +
                ", auth_code='" + auth_code + '\'' +
                ", is_used='" + is_used + '\'' +
                ", name='" + name + '\'' +
                ", coupon_desc='" + coupon_desc + '\'' +
                ", money='" + money + '\'' +
                ", min_amount='" + min_amount + '\'' +
                ", fit='" + fit + '\'' +
                ", shop_id='" + shop_id + '\'' +
                ", cate_limit='" + cate_limit + '\'' +
                ", end_time='" + end_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", is_delete='" + is_delete + '\'' +
                ", send_record_id='" + send_record_id + '\'' +
                ", channel='" + channel + '\'' +
                ", use_limit='" + use_limit + '\'' +
                ", valid='" + valid + '\'' +
                ", createTimeStr='" + createTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                ", fitStr='" + fitStr + '\'' +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The Parcel carries no names, so
     * adding, moving or removing a line on only one side shifts every later value into the wrong
     * field. For example, reason_title is declared right after send_record_id, but it is read
     * fifth from the end to match where it is written.
     */
    protected Voucher(Parcel in) {
        id = in.readString();
        uid = in.readString();
        coupon_id = in.readString();
        auth_code = in.readString();
        is_used = in.readString();
        name = in.readString();
        coupon_desc = in.readString();
        money = in.readString();
        min_amount = in.readString();
        fit = in.readString();
        shop_id = in.readString();
        cate_limit = in.readString();
        end_time = in.readString();
        time = in.readString();
        create_time = in.readString();
        is_delete = in.readString();
        send_record_id = in.readString();
        channel = in.readString();
        use_limit = in.readString();
        valid = in.readString();
        tips = in.readString();
        createTimeStr = in.readString();
        endTimeStr = in.readString();
        fitStr = in.readString();
        couponTypeDesc = in.readString();
        all_free = in.readString();

        showProductBottom = in.readString();
        reason_title = in.readString();
        unable_goods_order_reason_title = in.readString();
        unable_goods_reason_title = in.readString();
        // Gives back a new list, or null when a null list was written.
        unable_goods_name_list = in.createStringArrayList();

        isOpen = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(coupon_id);
        dest.writeString(auth_code);
        dest.writeString(is_used);
        dest.writeString(name);
        dest.writeString(coupon_desc);
        dest.writeString(money);
        dest.writeString(min_amount);
        dest.writeString(fit);
        dest.writeString(shop_id);
        dest.writeString(cate_limit);
        dest.writeString(end_time);
        dest.writeString(time);
        dest.writeString(create_time);
        dest.writeString(is_delete);
        dest.writeString(send_record_id);
        dest.writeString(channel);
        dest.writeString(use_limit);
        dest.writeString(valid);
        dest.writeString(tips);
        dest.writeString(createTimeStr);
        dest.writeString(endTimeStr);
        dest.writeString(fitStr);
        dest.writeString(couponTypeDesc);
        dest.writeString(all_free);

        dest.writeString(showProductBottom);
        dest.writeString(reason_title);
        dest.writeString(unable_goods_order_reason_title);
        dest.writeString(unable_goods_reason_title);
        dest.writeStringList(unable_goods_name_list);

        dest.writeByte((byte) (isOpen ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks up this static field to rebuild a Voucher. newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel in) {
            return new Voucher(in);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };
}
