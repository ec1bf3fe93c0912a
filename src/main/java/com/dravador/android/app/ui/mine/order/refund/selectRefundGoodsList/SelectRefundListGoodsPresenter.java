/*
 * Loads, by id, the goods that can be chosen for a refund and hands the RefundGoodsListBean to the
 * view's getRefundGoodsListSuccess. The request is bound to the view's lifecycle through a
 * LifecycleOwner cast, and a failure is shown as a toast of the server's message.
 */
package com.dravador.android.app.ui.mine.order.refund.selectRefundGoodsList;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.RefundGoodsListBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class SelectRefundListGoodsPresenter extends BasePresenter<SelectRefundListGoodsContract.View> implements SelectRefundListGoodsContract.Presenter{
    public SelectRefundListGoodsPresenter(SelectRefundListGoodsContract.View view) {
        super(view);
    }

   /**选择要退款的商品列表
     *
     **/
    @Override
    public void getRefundGoodsList(String id) {
        // The method returns right after subscribing, and the result arrives later. Each call
        // starts a new request, so two calls produce two callbacks.
        RequestManager.requestHttp().getRefundGoodsList(id).compose(RxLife.with((LifecycleOwner) mView).<RefundGoodsListBean>bindToLifecycle())
                .subscribe(new ApiObserver<RefundGoodsListBean>(mView,this) {
                    @Override
                    protected void onRequestSuccess(RefundGoodsListBean refundGoodsListBean) {
                        mView.getRefundGoodsListSuccess(refundGoodsListBean);
                    }

                    @Override
                    protected boolean onRequestFailed(String code, String errMsg) {
                        // The failure code is ignored; only errMsg reaches the user.
                        mView.toast(errMsg);
                        return true;
                    }
                });
    }
}
