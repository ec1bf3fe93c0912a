/*
 * Gives IncomePageFragment's paging the all-records request and passes each reply back to
 * showPage.
 */
package com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.AllFragment;

import android.os.Bundle;

import com.dravador.android.app.bean.MyIncomeBean;
import com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.IncomePageFragment;

/**
 * Page 0 of the income screen: every income record, loaded when the page is made.
 */
public class AllIncomeFragment extends IncomePageFragment implements AllIncomeContract.View {
    /**
     * Built with the fragment itself, so the presenter's lifecycle binding follows this fragment.
     */
    private final AllIncomePresenter presenter = new AllIncomePresenter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked for in onCreate, before onCreateView builds the list, so the first page is already
        // on its way when the list appears.
        loadNextPage();
    }

    @Override
    protected void requestPage(int pageNum, int pageSize) {
        presenter.getAllEarnings(pageNum, pageSize);
    }

    @Override
    public void getAllEarningsSuccess(MyIncomeBean bean) {
        showPage(bean);
    }
}
