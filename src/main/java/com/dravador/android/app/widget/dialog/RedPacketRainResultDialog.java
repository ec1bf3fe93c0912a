/*
 * Shows the result of a red-packet rain round as one sentence of counts. The close icon dismisses
 * the dialog, and callers wire up the result image through its getter. The views are found during
 * construction, so setContent can be called at any time after the constructor.
 */
package com.dravador.android.app.widget.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravador.android.app.R;

public class RedPacketRainResultDialog extends V1BaseDialog {
    private ConstraintLayout clRoot;
    private ImageView ivCheckResult;
    private TextView tvContext;
    private ImageView ivClose;


    public RedPacketRainResultDialog(Context context) {
        super(context, R.layout.dia_red_packet_rain_result);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        clRoot = findViewById(R.id.cl_dia_red_packet_rain_root);
        ivCheckResult = findViewById(R.id.iv_dia_red_packet_rain_btn);
        tvContext = findViewById(R.id.tv_dia_red_packet_rain_context);
        ivClose = findViewById(R.id.iv_dia_red_packet_rain_close);
    }

    @Override
    protected void setListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only the close icon gets a listener here, so taps on this image do nothing until a caller
     * sets one.
     */
    public ImageView getIvCheckResult() {
        return ivCheckResult;
    }

    public void setContent(String redCount, String cashCount, String couponCount, String emptyCount) {
        // Each count is wrapped in a font tag, so only the numbers are drawn in the red color.
        String redStr = "<font color=\"#BB361F\">" + redCount + "</font>";
        String cashStr = "<font color=\"#BB361F\">" + cashCount + "</font>";
        String couponStr = "<font color=\"#BB361F\">" + couponCount + "</font>";
        String emptyStr = "<font color=\"#BB361F\">" + emptyCount + "</font>";

        String text = "一共戳中" + redStr + "个红包！现金红包" + cashStr + "个，优惠券红包" + couponStr + "个！空包" + emptyStr + "个！" ;
        // Html.fromHtml turns the font tags into color spans. For example, the counts 10, 6, 3 and
        // 1 read as 一共戳中10个红包！现金红包6个，优惠券红包3个！空包1个！ with each number colored. The counts are
        // inserted as given, so any markup they contain is parsed as well.
        tvContext.setText(Html.fromHtml(text));
    }
}
