/*
 * Plain holder with no methods or parsing. Fields left unset stay null, or false and 0 for is_show
 * and rank, so readers must check them before use.
 */
package com.dravador.android.app.ui.social.bean;

import java.util.ArrayList;

/**
 * 帖子
 */
public class ModuleShowBeanNew {
    /**
     * is_show and rank are the only primitive fields; all other values, including counts such as
     * comment_num and like_num, are strings.
     */
    public boolean is_show;
    public UserInfo user_info;
    public String topic_id;
    public String eId;
    public String object_type;
    public String tab_type;
    public String uid;
    public String avatar;
    public String id;
    public String ad_pic;
    public String ad_name;
    public String ad_introduction;
    public String ad_word;
    public String nick_name;
    public String tab_name;
    public String phone_head_pic;
    public String comment_num;
    public String introduction;
    public String brand_id;
    public String brand_name;
    public String category_id;
    public String category_name;
    public String country_id;
    public String country_name;
    public String cb_tag_id;
    public String tag_id;
    public String tag_name;
    public String like_num;
    public String zan_num;
    public String show_id;
    public String ym;
    public String day;
    public String product_id;
    public String videoPic;
    public String videoTime;
    public String videoTitle;

    public String nav_name;
    public String ad_type;
    public String ad_area;
    public String title;
    public String ad_pic_400;
    public int rank;
    /**
     * productList holds one ProductBeanNew while product_list holds a list; they are separate
     * fields, and nothing here keeps them in step.
     */
    public ProductBeanNew productList;
    public String raider_id;
    public String activity_id;
    public String commission_name;
    public String tips;

    public String event_id;
    public String event_type;

    public String h5_link_android;
    public String h5_name;
    public ArrayList<ProductBeanNew> product_list;

    public String search_keyword;
    public String pic;
    public String link;

    public String name;
}
