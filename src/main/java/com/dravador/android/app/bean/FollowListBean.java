/*
 * Read-only holder for one contact entry: counts, user id, names, a focus flag, mobile number and
 * avatar, all kept as strings and exposed only through getters.
 */
package com.dravador.android.app.bean;

public  class FollowListBean {

    private String ordeShowCount;
    private String fansCount;
    private String uid;
    private String realName;
    /**
     * Kept as a string rather than a boolean, so callers compare the text themselves.
     */
    private String isFocus;
    private String nick_name;
    private String mobile;
    private String avatar;

    public String getOrdeShowCount() {
        return ordeShowCount;
    }


    public String getFansCount() {
        return fansCount;
    }


    public String getUid() {
        return uid;
    }


    public String getRealName() {
        return realName;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getMobile() {
        return mobile;
    }


    public String getAvatar() {
        return avatar;
    }



}
