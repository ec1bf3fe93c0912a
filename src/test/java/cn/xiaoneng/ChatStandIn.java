/*
 * Gives the chat SDK tests three things. The first makes Robolectric report a connected Wi-Fi
 * network. The second waits by pumping the main looper until a condition holds. The third records
 * every callback of a core listener through a dynamic proxy. newProcess tears down the SDK's
 * network manager, timer, database and static singletons, so the next init builds them again from
 * the files and preferences still on disk. Tests call newProcess after destroying their window and
 * before starting the SDK again.
 */
package cn.xiaoneng;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.chatcore.XNSDKCore;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.coreapi.XNSDKCoreListener;
import cn.xiaoneng.db.DatabaseManager;
import cn.xiaoneng.network.MQTTConnectionManager;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uicore.XNSDKUICore;
import cn.xiaoneng.uicore.XNSDKUIListener;
import cn.xiaoneng.utils.GlobalTimer;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

/** Helpers shared by the chat SDK tests: waiting, a recording listener, a fresh process. */
public final class ChatStandIn {
    /**
     * Holds only static helpers, so it has no instances.
     */
    private ChatStandIn() {
    }

    /** The device is on Wi-Fi (the SDK reads the network's type name). */
    public static void onWifi(Context context) {
        // Builds a CONNECTED Wi-Fi NetworkInfo as the shadow factory allows.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the type name field directly so that getTypeName on this info gives "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /** Runs the main looper until cond holds, at most 30 s (a loaded 2-core machine is slow). */
    public static void waitFor(String what, Callable<Boolean> cond) throws Exception {
        // The deadline is wall-clock time, because background SDK threads run in real time and not
        // on the paused looper.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Runs queued main-thread work first, so UI updates posted by background threads are
            // in place before cond is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(cond.call())) {
                return;
            }
            // fail throws AssertionError, which is the only way the loop ends without cond
            // holding.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Gives worker threads a short pause before the next check.
            Thread.sleep(30);
        }
    }

    /** A core listener that records each call as its method name and arguments. */
    public static class Calls {
        /**
         * Each entry is the method name followed by its arguments. Direct readers must lock on
         * this list, as the proxy and of do.
         */
        public final List<Object[]> all = new ArrayList<>();
        public final XNSDKCoreListener listener = (XNSDKCoreListener) Proxy.newProxyInstance(
                XNSDKCoreListener.class.getClassLoader(), new Class<?>[] {XNSDKCoreListener.class},
                (proxy, method, args) -> {
                    // Callbacks may arrive on SDK threads while a test reads the list, hence the
                    // lock.
                    synchronized (all) {
                        Object[] call = new Object[args.length + 1];
                        call[0] = method.getName();
                        System.arraycopy(args, 0, call, 1, args.length);
                        all.add(call);
                    }
                    // Every listener method is answered with null.
                    return null;
                });

        /** Arguments of every call of the named method. */
        public List<Object[]> of(String method) {
            // Copies matches under the lock, so the caller can walk the result without holding it.
            List<Object[]> got = new ArrayList<>();
            synchronized (all) {
                for (Object[] c : all) {
                    // The entries keep their leading name, so the arguments start at index 1.
                    if (c[0].equals(method)) {
                        got.add(c);
                    }
                }
            }
            return got;
        }
    }

    /**
     * What a killed process leaves behind: its files and preferences stay, its links, timers,
     * database connection and singletons are gone.
     */
    public static void newProcess() throws Exception {
        // The messaging link goes first so that no connection outlives the singletons cleared
        // below.
        MQTTConnectionManager.destoryInstance();
        // The timer is read from the live GlobalTimer before its singleton field is cleared.
        // Cancelling it stops the scheduled tasks of the old instance from running alongside a new
        // one.
        Field timer = GlobalTimer.class.getDeclaredField("_globalTimer");
        timer.setAccessible(true);
        Object t = timer.get(GlobalTimer.getInstance());
        if (t != null) {
            ((Timer) t).cancel();
        }
        // The database connection is closed so the next DatabaseManager can open the same file
        // afresh.
        try {
            DatabaseManager.getInstance().closeDatabase();
        } catch (IllegalStateException notOpen) {
            // no database yet
        }
        // Each pair names a class and its static singleton field. Setting the field to null makes
        // the next getInstance-style access build a new object, as a restarted process would.
        for (Object[] f : new Object[][] {{GlobalTimer.class, "_instance"}, {GlobalParam.class, "_globalParam"},
                {XNSDKCore.class, "xnsdkCore"}, {XNChatSDK.class, "xnsdkcore"}, {DatabaseManager.class, "_instance"},
                {XNSDKUICore.class, "_XNSDKUICore"}, {XNSDKUIListener.class, "mXNSDKUI"}, {Ntalker.class, "mIXNSDK"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
