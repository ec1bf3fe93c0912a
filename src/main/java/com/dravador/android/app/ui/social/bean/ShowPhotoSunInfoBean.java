/*
 * Holds one photo post as plain mutable fields, with a getter and a setter for each: an id, an
 * image URL, an icon URL, text content, the poster's UserInfo, a SunImageInfoBean and two zan
 * values. Nothing is computed or checked. Every getter returns exactly what its setter last
 * stored, and every field starts as null.
 */
package com.dravador.android.app.ui.social.bean;

public class ShowPhotoSunInfoBean {

    private String id;
    private String image_url_400;


    /**
     * Both zan values are kept as strings, so callers must parse or compare them as text; no
     * numeric or flag check is made here.
     */
    private String is_zan;
    private String zan_num;

    private UserInfo user_info;
    private String content;

    private String icon_url;
    private SunImageInfoBean image_url_info;

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public SunImageInfoBean getImage_url_info() {
        return image_url_info;
    }

    public void setImage_url_info(SunImageInfoBean image_url_info) {
        this.image_url_info = image_url_info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }


    public String getImage_url_400() {
        return image_url_400;
    }

    public void setImage_url_400(String image_url_400) {
        this.image_url_400 = image_url_400;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }
}
