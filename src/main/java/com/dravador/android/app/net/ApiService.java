package com.dravador.android.app.net;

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
    // Flash sale (SeckillPresenter)
    @GET("seckill/times")
    Observable<SeckillTimeBean> getSeckillTimes();

    @GET("seckill/goods")
    Observable<SeckillGoodsBean> getSeckillGoodsList(@Query("timeId") String timeId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("seckill/share")
    Observable<SeckillShareBean> getSeckillShare();
}
