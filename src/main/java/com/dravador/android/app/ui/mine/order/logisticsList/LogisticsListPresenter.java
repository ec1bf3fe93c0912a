/*
 * Loads logistics tracking data in two ways: by order number for an order, and by id for a
 * refund's returned goods. Both return a GetLogisticsBean but report to different view callbacks,
 * so the view can tell which request finished. Each request is bound to the view's lifecycle, and
 * any failure shows the server's message as a toast.
 */
package com.dravador.android.app.ui.mine.order.logisticsList;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.GetLogisticsBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class LogisticsListPresenter extends BasePresenter<LogisticsListContract.View> implements LogisticsListContract.Presenter {
    public LogisticsListPresenter(LogisticsListContract.View view) {
        super(view);
    }

    /**
     * 订单物流信息
     * @param ordNo
     */
    @Override
    public void getLogisticsData(String ordNo) {
        // The view is cast to LifecycleOwner so the subscription ends with the screen's lifecycle.
        RequestManager.requestHttp().getLogisticsData(ordNo).compose(RxLife.with((LifecycleOwner) mView).<GetLogisticsBean>bindToLifecycle())
                .subscribe(new ApiObserver<GetLogisticsBean>(mView,this) {
                    @Override
                    protected void onRequestSuccess(GetLogisticsBean getLogisticsBean) {
                        mView.getLogisticsDataSuccess(getLogisticsBean);
                    }

                    @Override
                    protected boolean onRequestFailed(String code, String errMsg) {
                        // Only errMsg is shown; the failure code is discarded.
                        mView.toast(errMsg);
                        return true;
                    }
                });
    }
    /**
     * 退款商品物流信息
     * @param id
     */
    @Override
    public void getAfterLogiticss(String id) {
        // Same flow as getLogisticsData, with a different endpoint and success callback. If both
        // requests run at once, each result reaches its own callback in whatever order the
        // responses arrive.
        RequestManager.requestHttp().getAfterLogiticss(id).compose(RxLife.with((LifecycleOwner) mView).<GetLogisticsBean>bindToLifecycle())
                .subscribe(new ApiObserver<GetLogisticsBean>(mView,this) {
                    @Override
                    protected void onRequestSuccess(GetLogisticsBean getLogisticsBean) {
                        mView.getAfterLogiticssSuccess(getLogisticsBean);
                    }

                    @Override
                    protected boolean onRequestFailed(String code, String errMsg) {
                        mView.toast(errMsg);
                        return true;
                    }
                });
    }
}
