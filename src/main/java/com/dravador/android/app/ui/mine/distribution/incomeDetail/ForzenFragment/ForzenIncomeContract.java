/*
 * Contract between ForzenIncomeFragment and ForzenIncomePresenter; pageNum counts from 1, and the
 * view callback gets a parsed page only when the code is success.
 */
package com.dravador.android.app.ui.mine.distribution.incomeDetail.ForzenFragment;

import com.dravador.android.app.base.IBasePresenter;
import com.dravador.android.app.base.IBaseView;
import com.dravador.android.app.bean.MyIncomeBean;

/**
 * Frozen income: the presenter fetches one page of frozen records, the view shows them.
 */
public interface ForzenIncomeContract {
    interface View extends IBaseView {
        void getFreezeEarningsSuccess(MyIncomeBean bean);
    }

    interface Presenter extends IBasePresenter {
        void getFreezeEarnings(int pageNum, int pageSize);
    }
}
