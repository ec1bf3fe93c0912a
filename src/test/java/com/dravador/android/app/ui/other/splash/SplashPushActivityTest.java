/*
 * Robolectric tests of the splash screen's countdown and where it leads. A first run goes to the
 * guide, and any later run goes to the main screen, which passes an optional "url" extra on to the
 * H5 page. The skip button and a "bus_cancel_splash" RxBus event each navigate exactly once, and a
 * cached ad picture opens its link and stops the countdown. Time is simulated by advancing the
 * main looper's clock, and started intents are read one at a time from the shadow.
 */
package com.dravador.android.app.ui.other.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.dravador.android.app.R;
import com.dravador.android.app.ui.other.guide.GuideActivity;
import com.dravador.android.app.ui.other.h5.H5ShowActivity;
import com.dravador.android.app.ui.other.main.MainActivity;
import com.dravador.android.app.utils.SPUtil;
import com.hwangjr.rxbus.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashPushActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The countdown ticks that fall due within the span run without any real waiting.
     */
    private static void seconds(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    private static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Idling after setup runs the work posted during creation, so the first countdown text and
        // stored values can be checked at once.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private ActivityController<SplashPushActivity> splash(String url) {
        Intent intent = new Intent(app, SplashPushActivity.class);
        if (url != null) {
            intent.putExtra("url", url);
        }
        return launch(SplashPushActivity.class, intent);
    }

    /**
     * The intent is removed as it is read, so null means nothing was started since the last read.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        // a bound view's click is debounced until the main looper runs again
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunOpensGuideThenLaunchesGoToMainAndForwardTheUrlToH5() {
        // A known ANDROID_ID lets the test check that the splash stores it as "oaid" in "zone2".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        SplashPushActivity s = splash(null).get();
        assertEquals("V1.0.0", text(s, R.id.version));
        assertEquals("跳过3", text(s, R.id.tv_splash_time));
        assertEquals("a1b2c3d4", SPUtil.getString(app, "oaid", "zone2"));
        assertTrue(SPUtil.getInt(app, "screen_w", "cache2") > 0);
        // The counter starts at 3 and drops by one per second. After one second it reads 2 and
        // nothing has been started yet.
        seconds(1);
        assertEquals("跳过2", text(s, R.id.tv_splash_time));
        assertNull(next(s));
        seconds(2);
        // At zero on a first run, meaning "isFirstEntryApp" is not set, the splash opens the guide
        // and finishes.
        assertEquals("跳过0", text(s, R.id.tv_splash_time));
        Intent guide = next(s);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(s.isFinishing());

        GuideActivity g = launch(GuideActivity.class, guide).get();
        // Entering from the guide opens the main screen and sets "isFirstEntryApp" in "cache2", so
        // the next splash skips the guide.
        g.findViewById(R.id.btn_guide_enter).performClick();
        assertEquals(MainActivity.class.getName(), next(g).getComponent().getClassName());
        assertTrue(SPUtil.getBool(app, "isFirstEntryApp", "cache2"));

        // The url is only carried in extras and compared, so nothing is served at that address.
        SplashPushActivity s2 = splash("http://127.0.0.1:9/push.html").get();
        seconds(3);
        Intent main = next(s2);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen, launched with the splash's intent, starts the H5 page on its own.
        Intent h5 = next(launch(MainActivity.class, main).get());
        assertEquals(H5ShowActivity.class.getName(), h5.getComponent().getClassName());
        H5ShowActivity page = launch(H5ShowActivity.class, h5).get();
        assertEquals("http://127.0.0.1:9/push.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_h5)).getLastLoadedUrl());
        assertNull(next(page));
    }

    @Test
    public void skipAndBusEventNavigateOnceAndAnAdTapStopsTheCountdown() throws Exception {
        // Setting the flag directly makes these splashes target the main screen.
        SPUtil.setBool(app, "isFirstEntryApp", true, "cache2");
        ActivityController<SplashPushActivity> c = splash(null);
        c.get().findViewById(R.id.skip).performClick();
        assertEquals(MainActivity.class.getName(), next(c.get()).getComponent().getClassName());
        // Letting the countdown run out after a skip must not start the main screen a second time.
        seconds(5);
        assertNull(next(c.get()));
        c.destroy();

        c = splash(null);
        // The posted event is delivered on the main looper, so it is idled before the intent is
        // read.
        RxBus.get().post("bus_cancel_splash", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next(c.get()).getComponent().getClassName());
        seconds(5);
        assertNull(next(c.get()));
        c.destroy();

        // A cached ad: its picture loads, a tap opens its link and the splash waits.
        File pic = new File("target", "splash-ad-test.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SPUtil.setString(app, "splashAdImg", pic.getAbsolutePath(), "cache2");
        SPUtil.setString(app, "splashAdLink", "http://127.0.0.1:9/ad.html", "cache2");
        c = splash(null);
        SplashPushActivity s = c.get();
        // The picture loads off the main looper, so the loop polls up to 100 times, 20 ms apart,
        // for about 2 seconds in all.
        for (int i = 0; i < 100 && !(s.ivSplashAd.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(s.ivSplashAd.getDrawable() instanceof BitmapDrawable);
        s.ivSplashAd.performClick();
        Intent ad = next(s);
        assertEquals(H5ShowActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/ad.html", ad.getStringExtra("url"));
        // After the tap the counter reads 跳过0. Five further seconds start nothing and the splash
        // stays open, so the tap halted navigation.
        assertEquals("跳过0", text(s, R.id.tv_splash_time));
        seconds(5);
        assertNull(next(s));
        assertFalse(s.isFinishing());
        c.destroy();
    }
}
