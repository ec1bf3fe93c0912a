/*
 * Fetches one page of all income records for the fragment. The request is bound to the fragment's
 * lifecycle through RxLife; only success replies reach getAllEarningsSuccess, and ApiObserver's
 * default toast shows failures.
 */
package com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.AllFragment;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.MyIncomeBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class AllIncomePresenter extends BasePresenter<AllIncomeContract.View> implements AllIncomeContract.Presenter {
    public AllIncomePresenter(AllIncomeContract.View view) {
        super(view);
    }

    @Override
    public void getAllEarnings(int pageNum, int pageSize) {
        // The cast needs mView to be a LifecycleOwner, which a support Fragment is; nothing is
        // sent until subscribe.
        RequestManager.requestHttp().getAllEarnings(pageNum, pageSize)
                .compose(RxLife.with((LifecycleOwner) mView).bindToLifecycle())
                .subscribe(new ApiObserver<MyIncomeBean>(mView, this) {
                    @Override
                    protected void onRequestSuccess(MyIncomeBean baseResponse) {
                        mView.getAllEarningsSuccess(baseResponse);
                    }
                });
    }
}
