/*
 * Robolectric tests drive the income detail screen against a local stub mall server, whose address
 * is stored as "domain" in the "bbgz" preferences before the activity is built. Each test first
 * waits until a pager page's list holds an expected number of records. It then switches tabs, taps
 * sub-order rows, the message icon and the back button, and checks the started intents, tab
 * colours, indicators and row visibility. The helpers share one flow: `idle` advances the main
 * looper, `list` polls for a page's record count, `subOrder` brings a record on screen, and
 * `texts` flattens a view's text.
 */
package com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravador.android.app.App;
import com.dravador.android.app.R;
import com.dravador.android.app.ui.mine.message.MessageListActivity;
import com.dravador.android.app.ui.other.goodsDetail.GoodsDetailActivity;
import com.dravador.stub.MallServer;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class IncomeDetailActivityTest {
    private MallServer mall;
    private ActivityController<IncomeDetailActivity> controller;
    private IncomeDetailActivity activity;

    @Before
    public void open() throws Exception {
        mall = MallServer.start();
        // The domain is written before the activity is built so that the screen's requests go to
        // this test's stub rather than to any other host.
        App.getContext().getSharedPreferences("bbgz", Context.MODE_PRIVATE).edit().putString("domain", mall.url()).commit();
        controller = Robolectric.buildActivity(IncomeDetailActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // a bound view's click is debounced until the main looper runs again
        shadowOf(Looper.getMainLooper()).idle();
        mall.stop();
    }

    @Test
    public void listsIncomeThenFrozenAndOpensGoodsMessagesAndBack() throws Exception {
        // The first page of the "all" tab holds 10 records, and record 0's card carries the
        // self-purchase label and its goods name.
        RecyclerView all = list(0, 10);
        assertTrue(texts(all.getChildAt(0)).contains("自购订单"));
        assertTrue(texts(all.getChildAt(0)).contains("澳洲羊奶粉 900g"));

        // The frozen tab is page 1 of the pager, and its stub reply has 5 records, each marked as
        // frozen.
        click(activity.tvNo);
        RecyclerView frozen = list(1, 5);
        for (int i = 0; i < frozen.getChildCount(); i++) {
            assertTrue(texts(frozen.getChildAt(i)).contains("冻结中"));
        }
        assertEquals(1, activity.viewpager.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.black_313131), activity.tvNo.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.white_999999), activity.tvAll.getCurrentTextColor());
        assertEquals(View.INVISIBLE, activity.ivIndicate0.getVisibility());
        assertEquals(View.VISIBLE, activity.ivIndicate1.getVisibility());

        // Moving the pager itself, not tapping a tab, must also restore the first tab's colour and
        // indicator, so the headers follow page changes.
        activity.viewpager.setCurrentItem(0);
        idle();
        assertEquals(activity.getResources().getColor(R.color.black_313131), activity.tvAll.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.ivIndicate0.getVisibility());

        // Only a type "1" sub-order opens goods detail with its goods id. getNextStartedActivity
        // pops the intent, so the later null proves the type "3" and type "4" taps started
        // nothing.
        click(subOrder(all, 0)); // type "1"
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("goodsId"));
        click(subOrder(all, 2)); // type "3"
        click(subOrder(all, 3)); // type "4"
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(activity.tixing);
        assertEquals(MessageListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.imavBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subOrderRowsShowReturnsAndForecastOnlyWhereTheRulesSay() throws Exception {
        RecyclerView all = list(0, 10);
        // Record 4 holds a type "1" sub-order with one returned item, so both the return count and
        // the forecast are shown.
        View sold = subOrder(all, 4); // type "1", one returned
        assertTrue(texts(sold).contains("已退X1"));
        assertEquals(View.VISIBLE, sold.findViewById(R.id.tv_item_income_child_forecast_earnings).getVisibility());
        View store = subOrder(all, 2); // type "3", nothing returned
        assertEquals(View.INVISIBLE, store.findViewById(R.id.tv_item_income_child_return_count).getVisibility());
        assertEquals(View.INVISIBLE, store.findViewById(R.id.tv_item_income_child_forecast_earnings).getVisibility());

        // a card that showed a type "1" record's integral deduction hides it for a type "3" record
        subOrder(all, 0);
        // Binding record 2 into the same holder mimics a recycled view: the integral deduction
        // shown for record 0 must not stay visible.
        RecyclerView.ViewHolder card = all.findViewHolderForAdapterPosition(0);
        TextView bun = card.itemView.findViewById(R.id.tv_item_income_detail_bun_value);
        assertEquals("-¥1.00", bun.getText().toString());
        ((IncomeAdapter) all.getAdapter()).onBindViewHolder((BaseViewHolder) card, 2);
        assertTrue(bun.getVisibility() != View.VISIBLE);
    }

    @Test
    public void afterARotationTheFrozenTabLoadsThePageShown() throws Exception {
        list(0, 10);
        // recreate() returns a new activity instance, so the field is reassigned; otherwise later
        // clicks would reach the destroyed one.
        activity = controller.recreate().get();
        click(activity.tvNo);
        RecyclerView frozen = list(1, 5);
        assertTrue(frozen.isShown());
    }

    @Test
    public void theEndOfTheListLoadsTheNextPage() throws Exception {
        // Scrolling to the last of the 10 records makes the list ask for more, and the stub's next
        // page brings the count to 12.
        list(0, 10).scrollToPosition(9);
        list(0, 12);
    }

    private void idle() {
        // past the pager's scroll animation and the next layout pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    /** The list of pager page `page` once it shows `count` records (bounded wait for the reply). */
    private RecyclerView list(int page, int count) throws InterruptedException {
        // The wait is real time, because the stub's reply arrives off the main looper; idling
        // alone cannot make it come.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            // A fragment's view is null until the pager has attached that page, so a missing view
            // just means another round.
            View view = (page == 0 ? activity.allIncomeFragment : activity.frozenIncomeFragment).getView();
            RecyclerView rv = view == null ? null : (RecyclerView) view.findViewById(R.id.rv_income);
            // Waiting for the exact count also skips the moment when the list is present but still
            // empty.
            if (rv != null && rv.getAdapter().getItemCount() == count) {
                return rv;
            }
            // The assertion fails only after 30 seconds have passed; until then each round sleeps
            // 20 ms and tries again.
            assertTrue("page " + page + " never showed " + count + " records", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private View subOrder(RecyclerView list, int record) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
        // the record is scrolled in and laid out first.
        list.scrollToPosition(record);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(record);
        // The result is the first row of the record's nested sub-order list.
        return ((RecyclerView) holder.itemView.findViewById(R.id.rv_item_income_detail)).getChildAt(0);
    }

    /**
     * The text is collected depth first in child order. TextView subclasses count as text, and
     * other leaf views add nothing.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
