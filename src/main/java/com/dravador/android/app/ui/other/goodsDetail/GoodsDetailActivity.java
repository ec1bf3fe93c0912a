/*
 * A goods detail screen that receives one goods id through its Intent. start puts the id under
 * GOODS_ID, and onCreate reads it back into a single TextView that is built in code.
 */
package com.dravador.android.app.ui.other.goodsDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The goods detail screen, here only naming the goods it was opened for.
 */
public class GoodsDetailActivity extends AppCompatActivity {
    /**
     * The extra key that both start and onCreate use. The id only arrives if the two sides keep
     * the same key.
     */
    private static final String GOODS_ID = "goodsId";

    public static void start(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // getStringExtra returns null when the extra is absent, and string concatenation then
        // shows the literal "null" after the prefix.
        text.setText("商品 " + getIntent().getStringExtra(GOODS_ID));
        setContentView(text);
    }
}
