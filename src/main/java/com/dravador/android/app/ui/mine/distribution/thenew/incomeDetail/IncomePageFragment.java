/*
 * Keeps the paging state for a subclass's request. requestPage sends the page that pageNum names.
 * showPage appends the records, advances pageNum and tells the adapter whether more may follow,
 * and the adapter's load-more callback starts the next round. Subclasses make the first request
 * themselves and route their success callback to showPage.
 */
package com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravador.android.app.R;
import com.dravador.android.app.base.IBaseView;
import com.dravador.android.app.bean.MyIncomeBean;
import com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.Activity.IncomeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the income screen: a list of income records shown with IncomeAdapter, a page more
 * each time the end of the list is reached.
 */
public abstract class IncomePageFragment extends Fragment implements IBaseView {
    private static final int PAGE_SIZE = 10;
    /**
     * The list belongs to the fragment, not its view, so records survive a rebuilt view; the
     * adapter shows this same list.
     */
    private final List<MyIncomeBean.DataBean.IPageBean.RecordsBean> list = new ArrayList<>();
    private final IncomeAdapter adapter = new IncomeAdapter(list);
    /**
     * The next page to ask for, from 1. It rises only when a page arrives, so after a failure the
     * next load asks for the same page again.
     */
    private int pageNum = 1;

    /** Asks the server for one page of records. */
    protected abstract void requestPage(int pageNum, int pageSize);

    protected void loadNextPage() {
        requestPage(pageNum, PAGE_SIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income, container, false);
        RecyclerView rvIncome = view.findViewById(R.id.rv_income);
        rvIncome.setLayoutManager(new LinearLayoutManager(getContext()));
        rvIncome.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, rvIncome);
        return view;
    }

    /** Adds the page that arrived; a short page is the last. */
    protected void showPage(MyIncomeBean bean) {
        List<MyIncomeBean.DataBean.IPageBean.RecordsBean> records = bean.getData().getIPage().getRecords();
        list.addAll(records);
        // The same list is passed again so that the adapter redraws with the appended records.
        adapter.setNewData(list);
        pageNum++;
        // With PAGE_SIZE 10, a reply of 10 records keeps loading on, while 7 or 0 ends it; a last
        // page of exactly 10 costs one more request, which returns 0.
        if (records.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
