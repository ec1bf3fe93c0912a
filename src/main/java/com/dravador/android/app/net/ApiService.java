/*
 * Retrofit interface for the mall's GET endpoints. RequestManager builds it with Gson and its call
 * adapter, so each method returns an Observable that emits one parsed reply or fails with
 * HttpException.
 */
package com.dravador.android.app.net;

import com.dravador.android.app.bean.CountryLabelBean;
import com.dravador.android.app.bean.MyIncomeBean;
import com.dravador.android.app.bean.SeckillGoodsBean;
import com.dravador.android.app.bean.SeckillShareBean;
import com.dravador.android.app.bean.SeckillTimeBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The mall server's API; each call replies with the BaseBean envelope.
 */
public interface ApiService {
    // Country tags: type "1" level one, "2" the level two of pid, "3" the tags whose name holds key.
    @GET("mzone_tag/get_nation_tag")
    Observable<CountryLabelBean> getNewCountryLabelData(@Query("type") String type, @Query("pid") String pid,
                                                        @Query("key") String key);

    // Income detail: one page (from 1) of all income records, or of the frozen ones only.
    @GET("distribution/earnings")
    Observable<MyIncomeBean> getAllEarnings(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Same paging and reply type as getAllEarnings, which lets both income pages share
     * IncomePageFragment.
     */
    @GET("distribution/freezeEarnings")
    Observable<MyIncomeBean> getFreezeEarnings(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // Flash sale (SeckillPresenter)
    @GET("seckill/times")
    Observable<SeckillTimeBean> getSeckillTimes();

    /**
     * Here paging is sent as text, so the caller formats page and size, e.g. "1" and "10".
     */
    @GET("seckill/goods")
    Observable<SeckillGoodsBean> getSeckillGoodsList(@Query("timeId") String timeId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Takes no parameters, so the reply cannot depend on the chosen slot.
     */
    @GET("seckill/share")
    Observable<SeckillShareBean> getSeckillShare();
}
