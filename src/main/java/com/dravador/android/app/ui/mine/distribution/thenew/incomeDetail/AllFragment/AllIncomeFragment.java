package com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.AllFragment;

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
import com.dravador.android.app.bean.MyIncomeBean;
import com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.Activity.IncomeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 0 of the income screen: every income record, loaded when the page is made, a page more
 * each time the end of the list is reached.
 */
public class AllIncomeFragment extends Fragment implements AllIncomeContract.View {
    private static final int PAGE_SIZE = 10;
    private final List<MyIncomeBean.DataBean.IPageBean.RecordsBean> list = new ArrayList<>();
    private final IncomeAdapter adapter = new IncomeAdapter(list);
    private final AllIncomePresenter presenter = new AllIncomePresenter(this);
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.getAllEarnings(pageNum, PAGE_SIZE);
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
                presenter.getAllEarnings(pageNum, PAGE_SIZE);
            }
        }, rvIncome);
        return view;
    }

    @Override
    public void getAllEarningsSuccess(MyIncomeBean bean) {
        List<MyIncomeBean.DataBean.IPageBean.RecordsBean> records = bean.getData().getIPage().getRecords();
        list.addAll(records);
        adapter.setNewData(list);
        pageNum++;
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
