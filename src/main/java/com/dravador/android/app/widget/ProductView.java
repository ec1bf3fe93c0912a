/*
 * Shows one product as an image, a name and a price, and opens its detail page when tapped. The
 * constructors inflate view_product and cache the child views, and setData must run afterwards to
 * fill them.
 */
package com.dravador.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravador.android.app.R;
import com.dravador.android.app.ui.other.goodsDetail.GoodsDetailActivity;
import com.dravador.android.app.ui.social.bean.SpokMenProduct;
import com.dravador.android.app.utils.image.GlidUtil;

public class ProductView extends RelativeLayout {


    private Context mContext;
    private ImageView ivPic;
    private TextView tvNostock;
    private TextView tvName;
    private TextView tvPrice;

    public ProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.view_product, this);

        ivPic = findViewById(R.id._iv_big_pic);
        tvNostock = findViewById(R.id.iv_is_nostock);
        tvName = findViewById(R.id.tv_product_one);
        tvPrice = findViewById(R.id.tv_product_two);
    }

    public ProductView(Context context) {
        super(context);
        init(context);

    }

    public void setData(final SpokMenProduct product){
        GlidUtil.loadPic(product.image_url_400,ivPic);
        // The price text is store_price prefixed with a yen sign; for example, a store_price of 25
        // shows as ¥25.
        tvPrice.setText("¥"+product.store_price);
        tvName.setText(product.name);

        // Each call replaces the earlier click listener, so a tap opens the detail page of the
        // product set last, using its product_id.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                GoodsDetailActivity.start(mContext,product.product_id);

            }
        });
    }
}
