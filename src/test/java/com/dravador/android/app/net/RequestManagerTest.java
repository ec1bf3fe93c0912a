package com.dravador.android.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dravador.android.app.App;
import com.dravador.android.app.base.IBaseView;
import com.dravador.android.app.bean.SeckillGoodsBean;
import com.dravador.android.app.bean.SeckillShareBean;
import com.dravador.android.app.bean.SeckillTimeBean;
import com.dravador.android.app.ui.other.goodsDetail.GoodsDetailActivity;
import com.dravador.stub.MallServer;
import com.dhh.rxlife2.RxLife;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** RequestManager against the mall stand-in: pages of the data files, failures, lifecycles. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private MallServer mall;
    private final List<Object> replies = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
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
                return super.onRequestFailed(code, msg);
            }
        };
    }

    /** Sends the request and waits (at most 30 s) for its one callback on the main thread. */
    @SuppressWarnings("unchecked")
    private <T> T fetch(Observable<T> request) throws InterruptedException {
        int before = replies.size() + failures.size();
        request.subscribe(this.<T>recorder());
        long end = System.currentTimeMillis() + 30000;
        while (replies.size() + failures.size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, replies.size() + failures.size());
        return failures.isEmpty() ? (T) replies.get(replies.size() - 1) : null;
    }

    private static JsonElement dataFile(String name) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/mall", name).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void eachSeckillEndpointRepliesWithItsPageOfTheDataFile() throws Exception {
        List<String> slotGoods = new ArrayList<>();
        for (JsonElement g : dataFile("seckill_goods.json").getAsJsonArray()) {
            if (g.getAsJsonObject().get("activityId").getAsString().equals("sk1000")) {
                slotGoods.add(g.getAsJsonObject().get("goodsId").getAsString());
            }
        }
        SeckillGoodsBean goods = fetch(RequestManager.requestHttp().getSeckillGoodsList("sk1000", "2", "10"));
        List<String> ids = new ArrayList<>();
        for (SeckillGoodsBean.DataBean.RecordsBean r : goods.getData().getRecords()) {
            ids.add(r.getGoodsId());
        }
        assertEquals(slotGoods.subList(10, 20), ids);
        assertEquals(String.valueOf((slotGoods.size() + 9) / 10), goods.getData().getPages());

        JsonArray slots = dataFile("seckill_times.json").getAsJsonArray();
        List<SeckillTimeBean.DataBean> times = fetch(RequestManager.requestHttp().getSeckillTimes()).getData();
        assertEquals(slots.size(), times.size());
        for (int i = 0; i < slots.size(); i++) {
            assertEquals(slots.get(i).getAsJsonObject().get("activityId").getAsString(), times.get(i).getActivityId());
            assertEquals(slots.get(i).getAsJsonObject().get("scene").getAsString(), times.get(i).getScene());
        }

        JsonObject share = dataFile("seckill_share.json").getAsJsonObject().getAsJsonObject("shareData");
        SeckillShareBean shareBean = fetch(RequestManager.requestHttp().getSeckillShare());
        assertEquals(share.get("url").getAsString(), shareBean.getData().getShareData().getUrl());
        assertEquals(share.get("share_title_wx").getAsString(), shareBean.getData().getShareData().getShare_title_wx());
        assertTrue(failures.isEmpty());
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

    @Test
    public void aDestroyedActivityGetsNoCallback() throws Exception {
        ActivityController<GoodsDetailActivity> screen = Robolectric.buildActivity(GoodsDetailActivity.class).setup();
        RequestManager.requestHttp().getSeckillTimes()
                .compose(RxLife.with(screen.get()).<SeckillTimeBean>bindToLifecycle())
                .subscribe(this.<SeckillTimeBean>recorder());
        screen.pause().stop().destroy();
        // the mall answers in turn: once a later request has its reply, the first had its chance
        fetch(RequestManager.requestHttp().getSeckillTimes());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        assertTrue(failures.isEmpty());
    }
}
