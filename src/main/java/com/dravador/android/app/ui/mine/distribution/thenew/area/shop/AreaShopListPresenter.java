/*
 * Fetches a page of member detail for the area shop list and passes the raw response to the view,
 * with the request tied to the view's lifecycle.
 */
package com.dravador.android.app.ui.mine.distribution.thenew.area.shop;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BaseBean;
import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class AreaShopListPresenter extends BasePresenter<AreaShopListContract.View> implements AreaShopListContract.Presenter {
    public  AreaShopListPresenter(AreaShopListContract.View view) {
        super(view);
    }

    @Override
    public void getMemberDetail(String page, String size, String key, String distributorId) {
        // mView must also be a LifecycleOwner, because the cast below binds the subscription to
        // its lifecycle. Only the success callback is overridden, and the result goes to the view
        // unchanged.
        RequestManager.requestHttp()
                .getMemberDetail(page, size, key, distributorId)
                .compose(RxLife.with((LifecycleOwner) mView).bindToLifecycle())
                .subscribe(new ApiObserver<BaseBean>(mView,this, 0) {

                    @Override
                    protected void onRequestSuccess(BaseBean tBaseBean) {
                        mView.getMemberDetailSuccess(tBaseBean);
                    }
                });
    }
}
