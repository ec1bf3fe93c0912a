/*
 * Reads private fields of the IM SDK's manager through reflection. It checks that the app's start
 * registered MyTimManager as the only message listener and set a user config with a connection
 * listener, storage off and read receipts on.
 */
package com.dravador.android.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyTimManagerTest {

    /**
     * Reads a field declared on the object's own class, not an inherited one; a missing name
     * throws.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The app's start registers the IM listener once, with its user config, in the IM SDK. */
    @Test
    public void appStartRegistersTheImListener() throws Exception {
        TIMManager im = TIMManager.getInstance();
        assertEquals(Collections.singletonList(MyTimManager.getInstance()), (List<?>) field(im, "messageListeners"));
        Object config = field(im, "userConfig");
        assertNotNull(field(config, "connListener"));
        assertEquals(false, field(config, "storage"));
        assertEquals(true, field(config, "readReceipt"));
    }
}
