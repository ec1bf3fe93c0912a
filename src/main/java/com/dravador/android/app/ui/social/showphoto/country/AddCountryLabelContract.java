/*
 * The contract between the country-tag picker screen and its presenter. The presenter fetches tag
 * data by type and hands it to the view with the type echoed back, so one callback serves all
 * three kinds of request.
 */
package com.dravador.android.app.ui.social.showphoto.country;

import com.dravador.android.app.base.IBasePresenter;
import com.dravador.android.app.base.IBaseView;
import com.dravador.android.app.bean.CountryLabelBean;
import com.dravador.android.app.bean.OtherTagListBean;

public interface AddCountryLabelContract {

    interface View extends IBaseView {
        /** type is the one asked for: "1" level one, "2" level two, "3" keyword search. */
        void getNewCountryLabelDataSuccess(String type, CountryLabelBean countryLabelBean);

        void getCountryTagDataSuccess(OtherTagListBean countrylableBean);
    }

    interface Presenter extends IBasePresenter {
        /** pid only for type "2", key only for type "3"; null leaves the parameter out. */
        void getNewCountryLabelData(String type, String pid, String key);
    }
}
