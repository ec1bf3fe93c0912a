/*
 * Loads the list of distribution areas in one request with no paging and passes the DisAreaBean to
 * the view. If the request fails, the user sees the failure message as a toast.
 */
package com.dravador.android.app.ui.mine.distribution.thenew.area.list;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.DisAreaBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class DisAreaPresenter extends BasePresenter<DisAreaContract.View> implements DisAreaContract.Presenter {
    public DisAreaPresenter(DisAreaContract.View view) {
        super(view);
    }

    @Override
    public void getDisAreaList() {
        // The request is bound to the view's lifecycle, which needs the view to be a
        // LifecycleOwner. Calling this again starts another request rather than reusing the first.
        RequestManager.requestHttp().getDisAreaList()
                .compose(RxLife.with((LifecycleOwner) mView).bindToLifecycle())
                .subscribe(new ApiObserver<DisAreaBean>(mView, this) {
                    @Override
                    protected void onRequestSuccess(DisAreaBean baseResponse) {
                        mView.getDisAreaListSuccess(baseResponse);
                    }

                    @Override
                    protected boolean onRequestFailed(String code, String msg) {
                        mView.toast(msg);
                        return true;
                    }
                });
    }
}
