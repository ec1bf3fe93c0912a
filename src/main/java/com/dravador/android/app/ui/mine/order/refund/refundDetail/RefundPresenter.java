/*
 * Serves the refund detail screen: it loads a refund's details by id and revokes a refund
 * application by refund number. Each request is bound to the view's lifecycle through a
 * LifecycleOwner cast. On failure only the server's message is toasted and the code is ignored.
 * Results go to getRefundDetailSuccess or revokeOrderSuccess.
 */
package com.dravador.android.app.ui.mine.order.refund.refundDetail;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BaseBean;
import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.RefundDetailBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class RefundPresenter extends BasePresenter<RefundContract.View> implements RefundContract.Presenter {
    public RefundPresenter(RefundContract.View view) {
        super(view);
    }

    /**
     * 退款明细
     */
    @Override
    public void getRefundDetail(String id) {
        // The details are keyed by id, while a revoke is keyed by refNo; the two values are not
        // interchangeable.
        RequestManager.requestHttp().getRefundDetail(id).compose(RxLife.with((LifecycleOwner) mView).<RefundDetailBean>bindToLifecycle())
                .subscribe(new ApiObserver<RefundDetailBean>(mView,this) {
                    @Override
                    protected void onRequestSuccess(RefundDetailBean refundDetailBean) {
                        mView.getRefundDetailSuccess(refundDetailBean);
                    }

                    @Override
                    protected boolean onRequestFailed(String code, String errMsg) {
                        mView.toast(errMsg);
                        return true;
                    }
                });
    }
    /**
     * 撤销申请
     */
    @Override
    public void revokeOrder(String refNo) {
        // The revoke answers with a plain BaseBean, which is handed to the view as is; this
        // presenter does not reload the details afterwards.
        RequestManager.requestHttp().revokeOrder(refNo).compose(RxLife.with((LifecycleOwner) mView).<BaseBean>bindToLifecycle())
                .subscribe(new ApiObserver<BaseBean>(mView,this) {
                    @Override
                    protected void onRequestSuccess(BaseBean baseBean) {
                        mView.revokeOrderSuccess(baseBean);
                    }

                    @Override
                    protected boolean onRequestFailed(String code, String errMsg) {
                        mView.toast(errMsg);
                        return true;
                    }
                });
    }
}
