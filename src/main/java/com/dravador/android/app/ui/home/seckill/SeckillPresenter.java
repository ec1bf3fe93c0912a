/*
 * Each method asks requestHttp for the current ApiService, binds the Observable to the screen's
 * lifecycle through RxLife, and subscribes an ApiObserver whose success passes the reply straight
 * to the view. No reply is kept here, and the screen must be a LifecycleOwner, since mView is cast
 * to one.
 */
package com.dravador.android.app.ui.home.seckill;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.SeckillGoodsBean;
import com.dravador.android.app.bean.SeckillShareBean;
import com.dravador.android.app.bean.SeckillTimeBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

/**
 * Fetches the flash-sale slots, a page of a slot's goods and the share data; each request ends
 * with the screen, and a failure shows the server's message.
 */
public class SeckillPresenter extends BasePresenter<SeckillContract.View> implements SeckillContract.Presenter {
    public SeckillPresenter(SeckillContract.View view) {
        super(view);
    }

    @Override
    public void getSeckillTimes() {
        // Lifecycle binding ends the stream when the screen ends, so a late reply never calls back
        // into a destroyed activity.
        RequestManager.requestHttp().getSeckillTimes()
                .compose(RxLife.with((LifecycleOwner) mView).<SeckillTimeBean>bindToLifecycle())
                .subscribe(new ApiObserver<SeckillTimeBean>(mView, this) {
                    @Override
                    protected void onRequestSuccess(SeckillTimeBean bean) {
                        mView.getSeckillTimesSuccess(bean);
                    }
                });
    }

    @Override
    public void getSeckillGoodsList(String timeId, String page, String size) {
        // timeId is a slot's activityId from the times reply; page and size go to the server
        // exactly as given.
        RequestManager.requestHttp().getSeckillGoodsList(timeId, page, size)
                .compose(RxLife.with((LifecycleOwner) mView).<SeckillGoodsBean>bindToLifecycle())
                .subscribe(new ApiObserver<SeckillGoodsBean>(mView, this) {
                    @Override
                    protected void onRequestSuccess(SeckillGoodsBean bean) {
                        mView.getSeckillGoodsListSuccess(bean);
                    }
                });
    }

    @Override
    public void getSeckillShare() {
        // The share request sends no slot, so one call serves the whole screen.
        RequestManager.requestHttp().getSeckillShare()
                .compose(RxLife.with((LifecycleOwner) mView).<SeckillShareBean>bindToLifecycle())
                .subscribe(new ApiObserver<SeckillShareBean>(mView, this) {
                    @Override
                    protected void onRequestSuccess(SeckillShareBean bean) {
                        mView.getSeckillShareSuccess(bean);
                    }
                });
    }
}
