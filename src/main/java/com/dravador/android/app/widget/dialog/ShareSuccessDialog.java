/*
 * Shows the coupon earned after a share: its title, name, amount, validity range and platform
 * text, which setShowData copies from a CouponBean. The close icon dismisses the dialog, and
 * getCloceBtn hands that same view to callers.
 */
package com.dravador.android.app.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravador.android.app.R;
import com.dravador.android.app.ui.social.bean.CouponBean;
import com.dravador.android.app.utils.DateTimeUtil;
import com.dravador.android.app.utils.StringUtil;

public class ShareSuccessDialog extends V1BaseDialog {
    private TextView title;
    private TextView voucherTitle;
    private TextView voucherMoney;
    private TextView voucherTime;
    private TextView voucherRule;
    private ImageView close;

    public ShareSuccessDialog(Context context) {
        super(context, R.layout.dia_share_success);
    }

    @Override
    protected void setListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        title=findViewById(R.id.title);
        voucherTitle=findViewById(R.id.tv_voucher_title);
        voucherMoney=findViewById(R.id.tv_voucher_money);
        voucherTime=findViewById(R.id.tv_voucher_time);
        voucherRule=findViewById(R.id.tv_voucher_rule);
        close = findViewById(R.id.iv_close);
    }

    /**
     * This must be called after the constructor, because initView looks up the views inside the
     * constructor.
     */
    public void setShowData(CouponBean data) {
        title.setText(data.title);
        voucherTitle.setText(data.name);
        voucherMoney.setText(data.money);
        // timestamps are in seconds; append "000" to get milliseconds
        String createTime = DateTimeUtil.timeStamp2DateFormatString(StringUtil.isNum(data.create_time+"000"), "yyyy.MM.dd HH:mm");
        // The end time goes through the same steps as the start time. For example, a seconds value
        // of 1600000000 becomes the string 1600000000000 before it is passed to StringUtil.isNum
        // and then formatted.
        String endTime = DateTimeUtil.timeStamp2DateFormatString(StringUtil.isNum(data.end_time+"000"), "yyyy.MM.dd HH:mm");
        // The two formatted times are joined with a plain hyphen, with the start time first.
        voucherTime.setText(createTime+"-"+endTime);
        voucherRule.setText(data.platform);
    }
    /**
     * Calling setOnClickListener on this view replaces the dismiss listener set in setListener,
     * because a View holds only one click listener.
     */
    public ImageView getCloceBtn(){
        return close;
    }
}
