package com.dravador.android.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dravador.android.app.App;
import com.dravador.android.app.base.IBaseView;
import com.dravador.stub.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** RequestManager against the mall stand-in: its failures. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private MallServer mall;
    private final List<Object> replies = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    /**
     * The method reference implements the view's single method, so every message shown to the user
     * lands in toasts.
     */
    private final IBaseView view = toasts::add;

    @Before
    public void setUp() throws Exception {
        mall = MallServer.start();
        App.getContext().getSharedPreferences("bbgz", Context.MODE_PRIVATE).edit()
                .putString("domain", mall.url()).commit();
    }

    @After
    public void tearDown() {
        mall.stop();
    }

    private <T> ApiObserver<T> recorder() {
        return new ApiObserver<T>(view, null) {
            @Override
            protected void onRequestSuccess(T t) {
                replies.add(t);
            }

            @Override
            protected boolean onRequestFailed(String code, String msg) {
                failures.add(code);
                // The base handling still runs, and the test expects the server's message to show
                // up in toasts.
                return super.onRequestFailed(code, msg);
            }
        };
    }

    /** Sends the request and waits (at most 30 s) for its one callback on the main thread. */
    @SuppressWarnings("unchecked")
    private <T> T fetch(Observable<T> request) throws InterruptedException {
        // Callbacks are counted before subscribing, so the loop ends on this request's own reply
        // or failure.
        int before = replies.size() + failures.size();
        request.subscribe(this.<T>recorder());
        long end = System.currentTimeMillis() + 30000;
        while (replies.size() + failures.size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, replies.size() + failures.size());
        // Returns null once any failure has been recorded in the test, since failures is checked
        // as a whole.
        return failures.isEmpty() ? (T) replies.get(replies.size() - 1) : null;
    }

    @Test
    public void aServerRefusalReachesOnRequestFailedWithTheServersCodeAndMessage() throws Exception {
        assertNull(fetch(RequestManager.requestHttp().getSeckillGoodsList("sk1000", "0", "10")));
        assertEquals("400", failures.get(0));
        assertEquals("bad page 0/10", toasts.get(0));
    }

    @Test
    public void noReplyIsANetworkFailure() throws Exception {
        mall.stop();
        assertNull(fetch(RequestManager.requestHttp().getSeckillTimes()));
        assertEquals(ApiObserver.NET_ERROR, failures.get(0));
    }
}
