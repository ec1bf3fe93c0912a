/*
 * Requests one page of refunds with the given page number and size and passes the RefundListBean
 * to the view. The call is bound to the view's lifecycle, so the view must be a LifecycleOwner; on
 * failure the server's message is toasted.
 */
package com.dravador.android.app.ui.mine.order.refund.refundList;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.RefundListBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class RefundListPresenter extends BasePresenter<RefundListContract.View> implements RefundListContract.Presenter {
    public RefundListPresenter(RefundListContract.View view) {
        super(view);
    }

    /**
     * 退款列表
     */
    @Override
    public void getRefundList(int pageNo, int pageSize) {
        // pageNo and pageSize go to the request unchanged, with no range check. The presenter
        // keeps no paging state, so the caller has to track the next page, for example asking for
        // page 2 after page 1.
        RequestManager.requestHttp().getRefundList(pageNo, pageSize).compose(RxLife.with((LifecycleOwner) mView).<RefundListBean>bindToLifecycle())
                .subscribe(new ApiObserver<RefundListBean>(mView,this) {
                    @Override
                    protected void onRequestSuccess(RefundListBean orderCenterBean) {
                        mView.getRefundListSuccess(orderCenterBean);
                    }

                    @Override
                    protected boolean onRequestFailed(String code, String errMsg) {
                        mView.toast(errMsg);
                        return true;
                    }
                });
    }
}
