/*
 * Share details used by share replies; the fields keep the reply's snake_case keys because Gson
 * maps them by field name.
 */
package com.dravador.android.app.bean;

/**
 * A page to share: its link, and the title, texts and picture for WeChat and Weibo.
 */
public class ShareDataBean {
    private String url;
    private String share_title_wx;
    private String share_text_other_wx;
    /**
     * Weibo gets only its own text; the title and picture fields are for WeChat.
     */
    private String share_text_other_wb;
    private String share_pic_wx;

    public String getUrl() {
        return url;
    }

    public String getShare_title_wx() {
        return share_title_wx;
    }

    public String getShare_text_other_wx() {
        return share_text_other_wx;
    }

    public String getShare_text_other_wb() {
        return share_text_other_wb;
    }

    public String getShare_pic_wx() {
        return share_pic_wx;
    }
}
