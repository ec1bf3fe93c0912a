/*
 * A message-list screen that start opens with no extras. onCreate builds one TextView in code and
 * sets it as the whole content, so there is no layout resource and there are no view ids to look
 * up.
 */
package com.dravador.android.app.ui.mine.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The message list, reached from the income screen's reminder button; for now a plain titled screen.
 */
public class MessageListActivity extends AppCompatActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("消息");
        setContentView(title);
    }
}
