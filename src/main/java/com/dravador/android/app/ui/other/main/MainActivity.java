/*
 * The app's main screen, with two entry points. Plain start passes no extras. start with a url
 * makes onCreate open that page in H5ShowActivity at once, with an empty title so the page's own
 * title is shown.
 */
package com.dravador.android.app.ui.other.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dravador.android.app.R;
import com.dravador.android.app.ui.other.h5.H5ShowActivity;

/**
 * The main screen. Opened with a "url" extra (a push), it shows that page in H5Show on top of itself.
 */
public class MainActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String url = getIntent().getStringExtra("url");
        // savedInstanceState is null only on a first creation, so recreating the activity after
        // rotation or process death does not open the page a second time. An empty or missing url
        // opens nothing.
        if (savedInstanceState == null && !TextUtils.isEmpty(url)) {
            H5ShowActivity.actionStart(this, url, "", true);
        }
    }
}
