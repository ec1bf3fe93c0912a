/*
 * Loading overlay. init inflates dia_loading and attaches a BallTrianglePathIndicator, and show
 * and dismiss switch this view's visibility together with the indicator's animation.
 */
package com.dravador.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dravador.android.app.R;
import com.dravador.android.app.widget.loader.AVLoadingIndicatorView;
import com.dravador.android.app.widget.loader.BallTrianglePathIndicator;

public class LoadingView extends ResizeLayout {
    private Context mContext;
    private RelativeLayout rlBG;
    private AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * The view becomes VISIBLE before the indicator starts. dismiss uses GONE, so a hidden overlay
     * takes no layout space.
     */
    public void show() {
        setVisibility(VISIBLE);
        avLoadingIndicatorView.show();
    }

    public void dismiss() {
        setVisibility(GONE);
        avLoadingIndicatorView.hide();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public LoadingView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.dia_loading, this);
        rlBG = findViewById(R.id.rlBG);
        avLoadingIndicatorView = findViewById(R.id.avi);
        BallTrianglePathIndicator ballTrianglePathIndicator = new BallTrianglePathIndicator();
        // The indicator's animators are created and stored on it before it is handed to the view,
        // so there are animations ready to run when show is called.
        ballTrianglePathIndicator.setmAnimators(ballTrianglePathIndicator.onCreateAnimators());
        avLoadingIndicatorView.setIndicator(ballTrianglePathIndicator);
    }

}
