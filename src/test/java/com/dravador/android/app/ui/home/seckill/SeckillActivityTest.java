package com.dravador.android.app.ui.home.seckill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravador.android.app.App;
import com.dravador.android.app.R;
import com.dravador.android.app.bean.SeckillTimeBean;
import com.dravador.android.app.ui.other.goodsDetail.GoodsDetailActivity;
import com.dravador.android.app.widget.myview.SeckillTabLayout;
import com.dravador.stub.MallServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.concurrent.Callable;

/** The flash-sale screen against the mall stand-in, at 11:00 (10:00 selling, 12:00 next). */
@RunWith(RobolectricTestRunner.class)
public class SeckillActivityTest {
    private MallServer mall;

    @Before
    public void setUp() throws Exception {
        mall = MallServer.start();
        mall.setSeckillClock(Clock.fixed(Instant.parse("2024-05-01T11:00:00Z"), ZoneOffset.UTC));
        // Written with commit, so the address is stored before the activity's first request.
        App.getContext().getSharedPreferences("bbgz", Context.MODE_PRIVATE).edit()
                .putString("domain", mall.url()).commit();
    }

    @After
    public void tearDown() {
        // a bound view's click is debounced until the main looper runs again
        shadowOf(Looper.getMainLooper()).idle();
        mall.stop();
    }

    /** Runs the main looper (frames and replies) until the condition holds, at most 30 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails with "timed out" once 30 s have passed. Each round sleeps 10 ms of real time for
        // network threads, then advances the looper by 20 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets the replies still on their way arrive. */
    private static void settle() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void scrollToEnd(RecyclerView rv) {
        // Scrolling to the last item is what lets the list ask for its next page, and the idle
        // lets that request start.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Sends down, a 20-pixel move, a move to the end point and up, 50 ms apart at x 100. Pulling
     * from 50 to 400 is read by the refresh layout as pull to refresh.
     */
    private static void pull(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {from, from + 20, to, to};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void slotsPagesRefreshCountdownShareAndDetail() throws Exception {
        final SeckillActivity screen = Robolectric.buildActivity(SeckillActivity.class).setup().get();
        final SeckillTabLayout tabs = screen.findViewById(R.id.tab_layout_seckill);
        final RecyclerView rv = screen.findViewById(R.id.rv_seckill);
        final SeckillAdapter adapter = (SeckillAdapter) rv.getAdapter();

        // the data file's five slots; 10:00 sells now and is selected, its first page shown
        waitFor(() -> tabs.getTabCount() == 5 && adapter.getData().size() == 10);
        assertEquals("08:00\n已开抢", tabs.getTabAt(0).getText().toString());
        assertEquals("10:00\n正在抢购", tabs.getTabAt(1).getText().toString());
        assertEquals("12:00\n即将开抢", tabs.getTabAt(2).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("1005", adapter.getData().get(0).getGoodsId());

        // load-more pages in the slot's 23 goods, and stops there
        scrollToEnd(rv);
        waitFor(() -> adapter.getData().size() == 20);
        scrollToEnd(rv);
        waitFor(() -> adapter.getData().size() == 23);
        scrollToEnd(rv);
        // A further scroll must add nothing, checked after 200 ms and an idle.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, adapter.getData().size());

        // pull to refresh reloads the first page
        rv.scrollToPosition(0);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        pull(screen.findViewById(R.id.refresh_seckill), 50, 400);
        waitFor(() -> adapter.getData().size() == 10);

        // after a load-more, the upcoming 12:00 slot starts from its first page; its header counts down from one hour
        scrollToEnd(rv);
        waitFor(() -> adapter.getData().size() == 20);
        // Selecting the third tab loads the 12:00 slot from its first page: 10 items, the first
        // being goods 1028.
        tabs.getTabAt(2).select();
        waitFor(() -> adapter.getData().size() == 10 && "1028".equals(adapter.getData().get(0).getGoodsId()));
        final TextView countdown = screen.findViewById(R.id.tv_item_seckill_downtime);
        // At 11:00 the 12:00 slot is an hour away, so the countdown reads 59: and some seconds.
        // Five looper seconds later the text compares smaller.
        waitFor(() -> countdown.getText().toString().startsWith("开抢倒计时：59:"));
        String before = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(countdown.getText().toString().compareTo(before) < 0);

        // share hands the data file's link to the chooser
        waitFor(() -> screen.findViewById(R.id.share).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.share).performClick();
        // The share button starts a chooser that wraps a send intent carrying the link.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://m.mall.example/seckill"));

        // an item of the 12:00 slot opens the goods detail for its goods id
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        // Adapter position 1 opens goods 1028, which is data item 0, so one row comes before the
        // data.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // Builds the detail screen from the started intent and reads the first child of its
        // content view.
        GoodsDetailActivity shown = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        ViewGroup content = shown.findViewById(android.R.id.content);
        assertEquals("商品 1028", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void aRefreshKeepsThePickedSlotOnceTheSlotCountChangedBack() throws Exception {
        final SeckillActivity screen = Robolectric.buildActivity(SeckillActivity.class).setup().get();
        final SeckillTabLayout tabs = screen.findViewById(R.id.tab_layout_seckill);
        final SeckillAdapter adapter = (SeckillAdapter) ((RecyclerView) screen.findViewById(R.id.rv_seckill)).getAdapter();
        waitFor(() -> tabs.getTabCount() == 5 && adapter.getData().size() == 10);

        // one fetch answers the day without its last slot, the next pull the five slots again
        screen.getSeckillTimesSuccess(new Gson().fromJson("{\"data\":["
                + "{\"activityId\":\"sk0800\",\"scene\":\"08:00\",\"current\":\"0\",\"defaults\":\"0\"},"
                + "{\"activityId\":\"sk1000\",\"scene\":\"10:00\",\"current\":\"1\",\"defaults\":\"1\"},"
                + "{\"activityId\":\"sk1200\",\"scene\":\"12:00\",\"current\":\"2\",\"defaults\":\"0\"},"
                + "{\"activityId\":\"sk1500\",\"scene\":\"15:00\",\"current\":\"2\",\"defaults\":\"0\"}]}", SeckillTimeBean.class));
        waitFor(() -> tabs.getTabCount() == 4 && adapter.getData().size() == 10);
        pull(screen.findViewById(R.id.refresh_seckill), 50, 400);
        waitFor(() -> tabs.getTabCount() == 5 && adapter.getData().size() >= 10);
        settle();

        // the slot picked stays picked through a pull that brings the same five slots
        tabs.getTabAt(2).select();
        waitFor(() -> adapter.getData().size() == 10 && "1028".equals(adapter.getData().get(0).getGoodsId()));
        pull(screen.findViewById(R.id.refresh_seckill), 50, 400);
        waitFor(() -> adapter.getData().size() >= 10);
        settle();
        assertEquals(2, tabs.getSelectedTabPosition());
        // Exactly 10, so the refresh replaced the page instead of appending to it.
        assertEquals(10, adapter.getData().size());
        assertEquals("1028", adapter.getData().get(0).getGoodsId());
    }
}
