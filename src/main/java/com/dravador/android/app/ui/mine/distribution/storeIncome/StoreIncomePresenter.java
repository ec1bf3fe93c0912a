/*
 * Fetches store income statistics for a type and a time range, and delivers the StoreIncomeBean to
 * the view's success callback. On failure it shows the message as a toast. Each call starts one
 * request, and that request is bound to the view's lifecycle.
 */
package com.dravador.android.app.ui.mine.distribution.storeIncome;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.StoreIncomeBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class StoreIncomePresenter extends BasePresenter<StoreIncomeContract.View> implements StoreIncomeContract.Presenter {
    public StoreIncomePresenter(StoreIncomeContract.View view) {
        super(view);
    }

    @Override
    public void getStoreIncome(String statisticsType, String startTime, String endTime) {
        // statisticsType, startTime and endTime are passed to the request as given, with no checks
        // or formatting here. The cast means the view must also be a LifecycleOwner.
        RequestManager.requestHttp().getStoreIncome(statisticsType, startTime, endTime)
                .compose(RxLife.with((LifecycleOwner) mView).bindToLifecycle())
                .subscribe(new ApiObserver<StoreIncomeBean>(mView, this) {
                    @Override
                    protected void onRequestSuccess(StoreIncomeBean baseResponse) {
                        mView.getStoreIncomeSuccess(baseResponse);
                    }

                    @Override
                    protected boolean onRequestFailed(String code, String msg) {
                        // The failure message is shown to the user as is, and the code value is
                        // not examined.
                        mView.toast(msg);
                        return true;
                    }
                });
    }
}
