/*
 * Implemented by AllIncomeFragment and AllIncomePresenter; getAllEarningsSuccess runs only for
 * success codes, and failures go to the view's toast.
 */
package com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.AllFragment;

import com.dravador.android.app.base.IBasePresenter;
import com.dravador.android.app.base.IBaseView;
import com.dravador.android.app.bean.MyIncomeBean;

/**
 * All income: the presenter fetches one page of income records, the view shows them.
 */
public interface AllIncomeContract {
    interface View extends IBaseView {
        void getAllEarningsSuccess(MyIncomeBean bean);
    }

    interface Presenter extends IBasePresenter {
        void getAllEarnings(int pageNum, int pageSize);
    }
}
