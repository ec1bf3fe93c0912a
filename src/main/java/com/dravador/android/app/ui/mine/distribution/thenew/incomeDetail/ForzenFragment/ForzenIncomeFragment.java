/*
 * Gives IncomePageFragment's paging the frozen-records request, through the contract and presenter
 * of the incomeDetail package outside thenew, and passes each reply back to showPage.
 */
package com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.ForzenFragment;

import com.dravador.android.app.bean.MyIncomeBean;
import com.dravador.android.app.ui.mine.distribution.incomeDetail.ForzenFragment.ForzenIncomeContract;
import com.dravador.android.app.ui.mine.distribution.incomeDetail.ForzenFragment.ForzenIncomePresenter;
import com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.IncomePageFragment;

/**
 * Page 1 of the income screen: the frozen income records, first loaded when the screen calls
 * getFxAccount.
 */
public class ForzenIncomeFragment extends IncomePageFragment implements ForzenIncomeContract.View {
    private final ForzenIncomePresenter presenter = new ForzenIncomePresenter(this);

    /** Asks for the next page of frozen income. */
    public void getFxAccount() {
        // Shares the page counter, so two calls before a reply both ask for the same page.
        loadNextPage();
    }

    @Override
    protected void requestPage(int pageNum, int pageSize) {
        presenter.getFreezeEarnings(pageNum, pageSize);
    }

    @Override
    public void getFreezeEarningsSuccess(MyIncomeBean bean) {
        showPage(bean);
    }
}
