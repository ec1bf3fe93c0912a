/*
 * Shows an empty state for missing ID card data. init inflates view_idcard_empty and sets the
 * EmptyView inside it to an ID card icon and a fixed message saying there is no ID card
 * information yet. Neither can be changed from this class afterwards.
 */
package com.dravador.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dravador.android.app.R;

public class IDcardEmptyView extends RelativeLayout {

    private Context mContext;
    private EmptyView emptyView;

    public IDcardEmptyView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public IDcardEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.view_idcard_empty, this);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setTopImageRes(R.drawable.icon_no_id_card_new);
        emptyView.setMiddleText("还没有你的身份证信息");

    }
}
