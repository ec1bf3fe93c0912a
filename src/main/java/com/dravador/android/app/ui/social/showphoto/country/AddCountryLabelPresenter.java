/*
 * Fetches country tag data for the picker. Each call makes one HTTP request through
 * RequestManager, bound to the view's lifecycle, and passes a successful result to the view
 * together with the type that was asked for.
 */
package com.dravador.android.app.ui.social.showphoto.country;

import android.arch.lifecycle.LifecycleOwner;

import com.dravador.android.app.base.BasePresenter;
import com.dravador.android.app.bean.CountryLabelBean;
import com.dravador.android.app.net.ApiObserver;
import com.dravador.android.app.net.RequestManager;
import com.dhh.rxlife2.RxLife;

public class AddCountryLabelPresenter extends BasePresenter<AddCountryLabelContract.View> implements AddCountryLabelContract.Presenter {
    public AddCountryLabelPresenter(AddCountryLabelContract.View view) {
        super(view);
    }

    @Override
    public void getNewCountryLabelData(final String type, String pid, String key) {
        // mView is cast to LifecycleOwner, so the view must implement it, as a support activity or
        // fragment does; otherwise the cast throws ClassCastException.
        RequestManager.requestHttp().getNewCountryLabelData(type, pid, key)
                .compose(RxLife.with((LifecycleOwner) mView).bindToLifecycle())
                .subscribe(new ApiObserver<CountryLabelBean>(mView, this) {
                    @Override
                    protected void onRequestSuccess(CountryLabelBean countryLabelBean) {
                        // type is captured so the view knows which list a result belongs to, even
                        // when requests of different types finish out of order.
                        mView.getNewCountryLabelDataSuccess(type, countryLabelBean);
                    }
                });
    }
}
