/*
 * Fetches the recommended goods list for a given type for the payment-success screen and passes
 * the result, or the error message, to the view. The request is bound to the view's lifecycle
 * through RxLife, so the view must also be a LifecycleOwner.
 */
package com.dravador.android.app.ui.mine.order.PaySuccess;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.MoreGoodsBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class PaySuccessPresenter extends BasePresenter<PaySuccessContract.View> implements PaySuccessContract.Presenter{

    public PaySuccessPresenter(PaySuccessContract.View view) {
        super(view);
    }

    /**
     * 支付完成首页更多商品列表
     *
     **/
    @Override
    public void getMoreGoodsList(String type) {
        // The cast throws ClassCastException if the view is not a LifecycleOwner. bindToLifecycle
        // ends the subscription along with that lifecycle.
        RequestManager.requestHttp().recommendList(type).compose(RxLife.with((LifecycleOwner) mView).<MoreGoodsBean>bindToLifecycle())
                .subscribe(new ApiObserver<MoreGoodsBean>(mView,this) {
                    @Override
                    protected void onRequestSuccess(MoreGoodsBean paySuccessSecondBean) {
                        mView.getMoreGoodsListSuccess(paySuccessSecondBean);
                    }

                    @Override
                    protected boolean onRequestFailed(String code, String errMsg) {
                        // Only the server's errMsg is shown; the code is ignored, and true is
                        // returned to ApiObserver.
                        mView.toast(errMsg);
                        return true;
                    }
                });
    }
}
