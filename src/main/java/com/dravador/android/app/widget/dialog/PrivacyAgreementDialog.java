/*
 * Shows a dialog whose text links to a privacy policy and a user agreement, with cancel and
 * confirm buttons that callers wire up through the getters. The views are found during
 * construction, and callers then call setContent to fill in the linked text.
 */
package com.dravador.android.app.widget.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.dravador.android.app.R;
import com.dravador.android.app.utils.MyClickTextSpan;

public class PrivacyAgreementDialog extends V1BaseDialog {
    /**
     * This is assigned only after the base constructor returns, so it is still null while
     * initView, initData and setListener run.
     */
    private Context mContext;
    private Button btnCancel;
    private Button btnConfirm;
    private TextView tvContext;

    public PrivacyAgreementDialog(Context context) {
        super(context, R.layout.dia_privacy_agreement);
        mContext = context;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        btnCancel = findViewById(R.id.btn_dia_privacy_agreement_cancel);
        btnConfirm = findViewById(R.id.btn_dia_privacy_agreement_confirm);
        tvContext = findViewById(R.id.tv_dia_privacy_agreement);


    }

    @Override
    protected void setListener() {

    }

    public Button getBtnCancel() {
        return btnCancel;
    }

    public Button getBtnConfirm() {
        return btnConfirm;
    }

    public void setContent() {
        String context = "您可以阅读完整版《隐私政策》和《用户协议》";


        // The span indices count characters. The first title runs from 《 at 8 to 》 at 13, and the
        // second runs from 《 at 15 to the end at 21, so each span includes its brackets.
        SpannableString spannableString = new SpannableString(context);
        // type 0: privacy policy link, type 1: user agreement link
        spannableString.setSpan(new MyClickTextSpan(mContext, 0), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickTextSpan(mContext, 1), 15, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tvContext.setText(spannableString);
        // Without this movement method the TextView draws the spans but does not pass taps to
        // them.
        tvContext.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
