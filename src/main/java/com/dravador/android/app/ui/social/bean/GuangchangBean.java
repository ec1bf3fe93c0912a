/*
 * Groups lists of tabs, users, topics, ads and module entries with an empty-state title, a more
 * flag, a background image, a module name and one item. It has no behaviour and no Parcel support.
 */
package com.dravador.android.app.ui.social.bean;

import java.util.ArrayList;

/**
 * 广场
 */
public class GuangchangBean {
    public ArrayList<Table> tables;
    public ArrayList<HotUser> users;
    public ArrayList<Topic> topics;
    public ArrayList<AdBean> adBeen;
    public ArrayList<ModuleShowBeanNew> gongneng;
    public String emptyTitle;
    public boolean moreIsShow;
    public String backImage;
    public String module_name;
    public GuangchangShowPhotoListBean item;

    public static class Table {
        public String tab_type;
        // 标签名称
        public String tab_name;
        // 标签跳转
        public String h5_link_android;
    }


    public static class HotUser {
        public String uid;
        public String nick_name;
        public String avatar;
        public String is_focus;
    }

    public static class Topic {
        public String topic_image;
        public String topic_name;
        public String topic_join;
        public String topic_id;
    }


}
