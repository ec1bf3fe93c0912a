/*
 * Sends the pay request for an order, with the chosen pay type and payment channel, and passes the
 * returned GotoPayBean to the view's gotoPaySuccess. The request lasts only as long as the view's
 * lifecycle, and a failure reaches the user as a toast of the server's message.
 */
package com.dravador.android.app.ui.mine.order.cashier;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.GotoPayBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class CashierPresenter extends BasePresenter<CashierContract.View> implements CashierContract.Presenter{
    public CashierPresenter(CashierContract.View view) {
        super(view);
    }
    @Override
    public void gotoPay(String ordNo,String payType,String paymentChannel) {
        // All three strings go to the request unchanged; none is checked here for null or empty,
        // and the method returns as soon as it subscribes.
        RequestManager.requestHttp().gotoPay(ordNo, payType, paymentChannel).compose(RxLife.with((LifecycleOwner) mView).<GotoPayBean>bindToLifecycle())
                .subscribe(new ApiObserver<GotoPayBean>(mView,this) {

                    @Override
                    protected void onRequestSuccess(GotoPayBean gotoPayBean) {
                        mView.gotoPaySuccess(gotoPayBean);
                    }

                    @Override
                    protected boolean onRequestFailed(String code, String errMsg) {
                        mView.toast(errMsg);
                        return true;
                    }
                });
    }

}
