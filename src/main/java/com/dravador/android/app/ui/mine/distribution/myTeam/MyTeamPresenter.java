/*
 * Loads one page of the user's team from the HTTP API and gives the MyTeamBean to the view. On
 * failure it only shows the message as a toast. The view is both the callback target and the
 * lifecycle owner for the request.
 */
package com.dravador.android.app.ui.mine.distribution.myTeam;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.MyTeamBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class MyTeamPresenter extends BasePresenter<MyTeamContract.View> implements MyTeamContract.Presenter {
    public MyTeamPresenter(MyTeamContract.View view) {
        super(view);
    }

    @Override
    public void getMyTeamData(int pageNum, int pageSize) {
        // pageNum and pageSize go to the request unchanged. The subscription is tied to the view's
        // lifecycle, which means the view must also implement LifecycleOwner or the cast throws.
        RequestManager.requestHttp().getMyTeamData(pageNum, pageSize)
                .compose(RxLife.with((LifecycleOwner) mView).bindToLifecycle())
                .subscribe(new ApiObserver<MyTeamBean>(mView, this) {
                    @Override
                    protected void onRequestSuccess(MyTeamBean baseResponse) {
                        mView.getMyTeamDataSuccess(baseResponse);
                    }

                    @Override
                    protected boolean onRequestFailed(String code, String msg) {
                        mView.toast(msg);
                        return true;
                    }
                });
    }
}
