/*
 * The guide screen shown before the main one. Its layout holds an enter button. A tap on that
 * button records the flag in SharedPreferences, opens MainActivity and then closes the guide.
 */
package com.dravador.android.app.ui.other.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dravador.android.app.R;
import com.dravador.android.app.ui.other.main.MainActivity;
import com.dravador.android.app.utils.SPUtil;

/**
 * Shown on the first run. Its enter button ends the first run (isFirstEntryApp in "cache2"), so the next
 * launch goes straight to the main screen, and opens it.
 */
public class GuideActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before MainActivity starts. apply() writes to disk in the
                // background but updates the in-memory value at once, so a read made by the next
                // screen already sees true.
                SPUtil.setBool(GuideActivity.this, "isFirstEntryApp", true, "cache2");
                MainActivity.start(GuideActivity.this);
                // finish removes the guide from the back stack, so Back from the main screen does
                // not return here.
                finish();
            }
        });
    }
}
