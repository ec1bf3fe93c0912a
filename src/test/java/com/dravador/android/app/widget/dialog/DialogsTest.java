/*
 * Robolectric checks of the texts that several dialogs and the empty ID-card view display, and of
 * their close buttons. Each dialog is shown on a plain host activity and its window's texts are
 * collected. The privacy dialog's two clickable spans are also tapped directly to check that they
 * open the H5 page with a URL built from the stored "domain".
 */
package com.dravador.android.app.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dravador.android.app.R;
import com.dravador.android.app.Screens;
import com.dravador.android.app.ui.other.h5.H5ShowActivity;
import com.dravador.android.app.ui.social.bean.CouponBean;
import com.dravador.android.app.utils.SPUtil;
import com.dravador.android.app.widget.IDcardEmptyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own host activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The looper is idled after show so that the window is built before Screens.texts reads it.
     */
    private static List<String> shown(Dialog dialog) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void eachDialogAndTheEmptyViewShowTheirContent() {
        RedPacketRainResultDialog red = new RedPacketRainResultDialog(host);
        // The four counts fill the sentence in order: total, cash packets, coupon packets and
        // empty packets.
        red.setContent("12", "3", "4", "5");
        assertTrue(shown(red).contains("一共戳中12个红包！现金红包3个，优惠券红包4个！空包5个！"));
        red.findViewById(R.id.iv_dia_red_packet_rain_close).performClick();
        assertFalse(red.isShowing());

        CouponBean coupon = new CouponBean();
        coupon.title = "分享成功";
        coupon.name = "全场通用券";
        coupon.money = "¥20";
        // The times are epoch seconds. The expected text multiplies them by 1000 and formats both
        // with yyyy.MM.dd HH:mm in the default time zone, joined by "-".
        coupon.create_time = "1590000000";
        coupon.end_time = "1592592000";
        coupon.platform = "满100可用";
        ShareSuccessDialog share = new ShareSuccessDialog(host);
        share.setShowData(coupon);
        SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String time = f.format(new Date(1590000000000L)) + "-" + f.format(new Date(1592592000000L));
        // The exact list also proves that the dialog shows no other text and keeps this order.
        assertEquals(Arrays.asList("分享成功", "¥20", "全场通用券", time, "满100可用"),
                shown(share));
        share.getCloceBtn().performClick();
        assertFalse(share.isShowing());

        PrivacyAgreementDialog privacy = new PrivacyAgreementDialog(host);
        privacy.setContent();
        assertTrue(shown(privacy).contains("您可以阅读完整版《隐私政策》和《用户协议》"));

        // With the empty view as the whole content, the window shows exactly one text.
        host.setContentView(new IDcardEmptyView(host));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("还没有你的身份证信息"), Screens.texts(host.getWindow().getDecorView()));
    }

    @Test
    public void privacyLinksOpenTheirPagesOnTheMallServerInH5() {
        // The domain is stored in "bbgz", and each link builds its address as the domain plus an
        // /h5/ page.
        SPUtil.setString(host, "domain", "http://127.0.0.1:8123", "bbgz");
        PrivacyAgreementDialog privacy = new PrivacyAgreementDialog(host);
        privacy.setContent();
        TextView text = privacy.findViewById(R.id.tv_dia_privacy_agreement);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The test expects getSpans to return the privacy-policy link first and the user-agreement
        // link second.
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());
        String[][] expected = {{"http://127.0.0.1:8123/h5/privacy_policy.html", "隐私政策"},
                {"http://127.0.0.1:8123/h5/user_agreement.html", "用户协议"}};
        for (int i = 0; i < 2; i++) {
            // Calling onClick directly stands in for a tap. Each call starts H5ShowActivity with
            // the page url and its title.
            links[i].onClick(text);
            Intent page = shadowOf(host).getNextStartedActivity();
            assertEquals(H5ShowActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(expected[i][0], page.getStringExtra("url"));
            assertEquals(expected[i][1], page.getStringExtra("title"));
        }
    }
}
