package com.mivomex.ehking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EhkingPayUtilTest {

    @Test
    public void emptyArgumentsSendFailWithoutOpeningThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Message> got = new ArrayList<>();
        EhkingPayUtil util = EhkingPayUtil.getInstance(activity);
        util.registerHandleCallback(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        });
        util.pay("", "http://127.0.0.1/callback");
        util.pay("{\"redirectUrl\":\"http://127.0.0.1/pay\"}", null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, got.size());
        for (Message m : got) {
            assertEquals(10001, m.what);
            assertTrue(((String) m.obj).contains("\"status\":\"FAIL\""));
        }
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
