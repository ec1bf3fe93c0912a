/*
 * A vertical, centred LinearLayout that builds its own two children in code: an image and a grey
 * 14sp text below it. Setters change each part, and setDefaultView fills both with the stock empty
 * picture and text.
 */
package com.dravador.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravador.android.app.R;

/**
 * Empty state of a list or page: a picture on top and a line of text under it.
 */
public class EmptyView extends LinearLayout {

    private ImageView topImage;
    private TextView middleText;

    public EmptyView(Context context) {
        // Delegates so that both constructors build the children. Inflation from XML uses the
        // two-argument constructor.
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        topImage = new ImageView(context);
        // The image is added first, so it sits above the text in the vertical order.
        addView(topImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        middleText = new TextView(context);
        middleText.setGravity(Gravity.CENTER);
        middleText.setTextColor(0xFF999999);
        middleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Converts 12dp to pixels with the screen density, for example 36 px at density 3.0. The
        // cast truncates any fraction.
        lp.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        addView(middleText, lp);
    }

    public void setTopImageRes(int resId) {
        topImage.setImageResource(resId);
    }

    public void setMiddleText(String text) {
        middleText.setText(text);
    }

    /** The plain "nothing here" state. */
    public void setDefaultView() {
        setTopImageRes(R.drawable.empty_view_default);
        setMiddleText("暂无数据");
    }
}
