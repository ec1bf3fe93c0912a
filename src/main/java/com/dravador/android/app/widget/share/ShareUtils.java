/*
 * Gathers a title, text and link through chained calls and sends them to the system share chooser
 * as plain text. getInstance creates a new object each time, so nothing carries over between
 * shares. shareByWeb must run before open, or the fields are still null.
 */
package com.dravador.android.app.widget.share;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's share popup: shareByWeb sets the page to share, open hands its link with the title
 * and text to Android's share chooser.
 */
public class ShareUtils {
    private Activity activity;
    private String title;
    private String text;
    private String url;

    private ShareUtils(Activity activity) {
        this.activity = activity;
    }

    public static ShareUtils getInstance(Activity activity) {
        return new ShareUtils(activity);
    }

    /**
     * Replaces the activity given at creation; open starts the chooser from this activity.
     */
    public ShareUtils initPop(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** descriptionWb and imageUrl are for Weibo and WeChat, whose SDKs are not here. */
    public ShareUtils shareByWeb(String title, String descriptionWx, String descriptionWb, String url, String imageUrl) {
        this.title = title;
        this.text = descriptionWx;
        this.url = url;
        return this;
    }

    public void open() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body is the text and the link on separate lines. A null text or url prints as
        // "null".
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        // The title also heads the chooser dialog.
        activity.startActivity(Intent.createChooser(send, title));
    }
}
