/*
 * Robolectric tests of EhkingPayUtil, which is reached through getInstance with an activity and
 * reports results as Messages to a registered Handler. pay takes a JSON string with "redirectUrl"
 * plus a callback URL, and it starts EhkingPayActivity, whose WebView loads that page. A callback
 * URL starting to load yields what 0 with a SUCCESS status. Empty arguments, an error page, a load
 * error, the close button and back on the first page each yield 10001 with FAIL. The tests drive
 * the page by calling its WebViewClient's callbacks directly.
 */
package com.mivomex.ehking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EhkingPayUtilTest {
    private static final String PAGE = "http://127.0.0.1:8123/receipt/expressPay/pay";
    private static final String CALLBACK = "http://127.0.0.1:8123/shop/paid";
    /**
     * The Looper recycles a Message once handleMessage returns, so copies are kept for the
     * assertions.
     */
    private final List<Message> got = new ArrayList<>();
    private EhkingPayUtil util;

    @Before
    public void setUp() throws Exception {
        // each test is a fresh process: no util is left from an earlier test
        Field instance = EhkingPayUtil.class.getDeclaredField("payUtil");
        instance.setAccessible(true);
        instance.set(null, null);
        // A new host is given to a fresh util, so pay in each test starts from this test's
        // activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        util = EhkingPayUtil.getInstance(host);
        util.registerHandleCallback(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        });
    }

    private Message onlyMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one message is expected, so a second report of the same outcome also fails.
        assertEquals(1, got.size());
        return got.get(0);
    }

    /** Pays, and opens the page that pay asked for, as Android would. */
    private ActivityController<EhkingPayActivity> openPayPage() {
        util.pay("{\"redirectUrl\":\"" + PAGE + "\"}", CALLBACK);
        // The started intent is read from the application's shadow, which records starts made by
        // the host as well.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EhkingPayActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<EhkingPayActivity> controller = Robolectric.buildActivity(EhkingPayActivity.class, intent).setup();
        // The page's WebView must have been asked to load the redirectUrl taken from the JSON.
        assertEquals(PAGE, shadowOf(webView(controller.get())).getLastLoadedUrl());
        return controller;
    }

    private static WebView webView(Activity activity) {
        // The WebView is found by position as the second child of the content's first view. The
        // close button is the third child, so these indices follow that layout.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (WebView) layout.getChildAt(1);
    }

    private static WebViewClient client(Activity activity) {
        return shadowOf(webView(activity)).getWebViewClient();
    }

    @Test
    public void emptyArgumentsSendFailWithoutOpeningThePage() {
        util.pay("", CALLBACK);
        Message fail = onlyMessage();
        assertEquals(10001, fail.what);
        assertTrue(((String) fail.obj).contains("\"status\":\"FAIL\""));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void reachingTheCallbackUrlSendsSuccessAndCloses() {
        EhkingPayActivity page = openPayPage().get();
        // A query string after the callback URL still counts as reaching it.
        client(page).onPageStarted(webView(page), CALLBACK + "?orderId=7", null);
        Message success = onlyMessage();
        assertEquals(0, success.what);
        assertTrue(((String) success.obj).contains("\"status\":\"SUCCESS\""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void errorPageLoadErrorAndCloseButtonSendFail() {
        EhkingPayActivity errorPage = openPayPage().get();
        // Three pages fail in three ways: a URL under /error/page/, a load error with code -2, and
        // the close button tapped after the page finishes loading.
        client(errorPage).onPageStarted(webView(errorPage), "http://127.0.0.1:8123/error/page/E42", null);
        EhkingPayActivity failedLoad = openPayPage().get();
        client(failedLoad).onReceivedError(webView(failedLoad), -2, "host lookup", PAGE);
        EhkingPayActivity closed = openPayPage().get();
        client(closed).onPageFinished(webView(closed), PAGE);
        ViewGroup layout = (ViewGroup) webView(closed).getParent();
        // The close button is shown once onPageFinished has run.
        assertTrue(layout.getChildAt(2).isShown());
        layout.getChildAt(2).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        // Each of the three pages sends one FAIL message and finishes.
        assertEquals(3, got.size());
        for (Message m : got) {
            assertEquals(10001, m.what);
        }
        assertTrue(errorPage.isFinishing() && failedLoad.isFinishing() && closed.isFinishing());
    }

    private static void press(Activity activity, int keyCode) {
        // Both down and up are dispatched, as a real key press would be.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void aVolumeKeyLeavesThePageOpen() {
        EhkingPayActivity page = openPayPage().get();
        press(page, KeyEvent.KEYCODE_VOLUME_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        // A volume key neither closes the page nor sends a message.
        assertEquals(0, got.size());
    }

    @Test
    public void backOnTheFirstPageSendsFailAndCloses() {
        EhkingPayActivity page = openPayPage().get();
        press(page, KeyEvent.KEYCODE_BACK);
        assertEquals(10001, onlyMessage().what);
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAHandlerPayAnswersNobody() {
        // Once the handler is removed, the FAIL that empty arguments would send reaches no one.
        util.removeHandleCallback();
        util.pay("", CALLBACK);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, got.size());
    }

    /** An Activity that keeps what it started. */
    public static class Host extends Activity {
        /**
         * It records every intent passed to startActivity, so the test can see which activity
         * opened the page.
         */
        final List<Intent> started = new ArrayList<>();

        @Override
        public void startActivity(Intent intent) {
            started.add(intent);
            super.startActivity(intent);
        }
    }

    @Test
    public void aLaterActivityIsTheOneThatOpensThePage() {
        Host second = Robolectric.buildActivity(Host.class).setup().get();
        // The util already exists from setUp. Calling getInstance with a second activity makes
        // that activity the one that starts the pay page.
        EhkingPayUtil.getInstance(second).pay("{\"redirectUrl\":\"" + PAGE + "\"}", CALLBACK);
        assertEquals(1, second.started.size());
        assertEquals(EhkingPayActivity.class.getName(), second.started.get(0).getComponent().getClassName());
    }
}
