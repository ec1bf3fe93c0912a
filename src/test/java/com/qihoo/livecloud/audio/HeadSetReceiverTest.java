/*
 * Checks under Robolectric that headset plug broadcasts drive the static isHeadSet flag only while
 * the receiver is registered. A state of 1 sets the flag and a state of 0 clears it; after
 * unregistering, a further plug leaves it false.
 */
package com.qihoo.livecloud.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeadSetReceiverTest {

    private static void plug(Application app, int state) {
        app.sendBroadcast(new Intent(HeadSetReceiver.HEADSET_ACTION).putExtra("state", state));
        // The broadcast is delivered on the main looper, so idling that looper runs the receiver
        // before the caller's assertion reads the flag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void plugBroadcastsFlipIsHeadSetWhileRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        HeadSetReceiver receiver = HeadSetReceiver.getInstance(app);
        receiver.registerReceiver();
        plug(app, 1);
        assertTrue(HeadSetReceiver.isHeadSet());
        plug(app, 0);
        assertFalse(HeadSetReceiver.isHeadSet());

        receiver.unregisterReceiver();
        plug(app, 1);
        assertFalse(HeadSetReceiver.isHeadSet());
    }
}
