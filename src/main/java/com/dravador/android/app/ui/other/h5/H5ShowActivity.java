/*
 * Shows one web page below a title TextView. Everything is driven by the three extras that
 * actionStart packs: the url to load, the title text and whether the title is shown. Once the page
 * loads, the WebChromeClient replaces the title with the page's own, but only when no title was
 * passed in.
 */
package com.dravador.android.app.ui.other.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dravador.android.app.R;

/**
 * A web page under a title bar. An empty title is filled with the page's own title; with showTitle
 * false the bar is hidden.
 */
public class H5ShowActivity extends AppCompatActivity {
    /**
     * Kept as a field so that the WebChromeClient callback, which runs after onCreate has
     * returned, can still reach the title view.
     */
    private TextView tvTitle;

    /**
     * The only place the extras "url", "title" and "showTitle" are written. Their keys must match
     * the reads in onCreate.
     */
    public static void actionStart(Context context, String url, String title, boolean showTitle) {
        Intent intent = new Intent(context, H5ShowActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showTitle", showTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_show);
        tvTitle = findViewById(R.id.tv_h5_title);
        final String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // Without a showTitle extra the title stays visible, because the default passed here is
        // true.
        tvTitle.setVisibility(getIntent().getBooleanExtra("showTitle", true) ? View.VISIBLE : View.GONE);
        WebView webView = findViewById(R.id.wv_h5);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the captured extra. A null or empty one means the page's title is used.
                // A title that was passed in is never overwritten, not even by later pages.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        // Loaded last, after both clients are set, so the first page's title callback already
        // reaches the listener.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
