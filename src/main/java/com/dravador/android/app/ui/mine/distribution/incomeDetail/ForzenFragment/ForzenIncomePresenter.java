/*
 * Requests one page of frozen earnings from the HTTP API and passes the resulting MyIncomeBean to
 * the view. When the request fails, it shows the failure message as a toast instead.
 */
package com.dravador.android.app.ui.mine.distribution.incomeDetail.ForzenFragment;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.MyIncomeBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class ForzenIncomePresenter extends BasePresenter<ForzenIncomeContract.View> implements ForzenIncomeContract.Presenter {
    public ForzenIncomePresenter(ForzenIncomeContract.View view) {
        super(view);
    }

    @Override
    public void getFreezeEarnings(int pageNum, int pageSize) {
        // The cast requires the view to also be a LifecycleOwner. Binding to that lifecycle keeps
        // a late response from reaching a view that has already ended.
        RequestManager.requestHttp().getFreezeEarnings(pageNum, pageSize)
                .compose(RxLife.with((LifecycleOwner) mView).bindToLifecycle())
                .subscribe(new ApiObserver<MyIncomeBean>(mView, this) {
                    @Override
                    protected void onRequestSuccess(MyIncomeBean baseResponse) {
                        mView.getFreezeEarningsSuccess(baseResponse);
                    }

                    @Override
                    protected boolean onRequestFailed(String code, String msg) {
                        mView.toast(msg);
                        return true;
                    }
                });
    }
}
