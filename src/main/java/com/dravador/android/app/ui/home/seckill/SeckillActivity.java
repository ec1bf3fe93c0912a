/*
 * Shows a flash-sale screen: one tab per time slot, and below it a paged list of goods for the
 * selected slot. Slots arrive from the presenter in getSeckillTimesSuccess, which rebuilds the
 * tabs. Selecting a tab stores its activity id, resets paging and requests page 1. Goods pages
 * arrive in getSeckillGoodsListSuccess and are appended to goodsList. The tab listener,
 * pull-to-refresh, load-more and these callbacks all share currentTimeId, currentPage, totalPage
 * and isWillSeckill. For an upcoming slot, a header row with a countdown is shown, and the timer
 * restarts from the countdown in each goods response.
 */
package com.dravador.android.app.ui.home.seckill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravador.android.app.R;
import com.dravador.android.app.base.BaseActivity;
import com.dravador.android.app.bean.SeckillGoodsBean;
import com.dravador.android.app.bean.SeckillShareBean;
import com.dravador.android.app.bean.SeckillTimeBean;
import com.dravador.android.app.bean.ShareDataBean;
import com.dravador.android.app.ui.other.goodsDetail.GoodsDetailActivity;
import com.dravador.android.app.utils.MyUtils;
import com.dravador.android.app.utils.layoutmanager.WrapContentLinearLayoutManager;
import com.dravador.android.app.widget.myview.SeckillTabLayout;
import com.dravador.android.app.widget.share.ShareUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class SeckillActivity extends BaseActivity<SeckillContract.Presenter> implements SeckillContract.View, OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.refresh_seckill)
    SmartRefreshLayout refreshSeckill;
    @BindView(R.id.tab_layout_seckill)
    SeckillTabLayout tabLayout;
    @BindView(R.id.iv_seckill_finish)
    ImageView ivSeckillFinish;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.rv_seckill)
    RecyclerView rvSeckill;
    private SeckillAdapter adapter;
    /**
     * Page numbers start at 1. onLoadMoreRequested stops asking for more once currentPage equals
     * totalPage, and each goods response overwrites totalPage.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    private int pageSize = 10;
    private List<SeckillTimeBean.DataBean> timeList = new ArrayList<>();
    private List<SeckillGoodsBean.DataBean.RecordsBean> goodsList = new ArrayList<>();
    /**
     * Stays empty until a tab is selected, so a goods request made before that sends an empty
     * activity id.
     */
    private String currentTimeId = "";    //当前时间的标识
    /**
     * Tabs are rebuilt only when the fetched slot count differs from this value. It starts again
     * from 0 at each rebuild and counts one per slot added.
     */
    int tabSize = 0;
    private TextView tvCountDownTime;//倒计时时间
    /**
     * True only while the selected slot is upcoming ("2"). It drives the header's visibility, the
     * adapter's row styling and whether a countdown runs.
     */
    private boolean isWillSeckill = false;//默认已开抢
    private View headView;
    private String shareUrl, shareTitle, shareDescriptionWx, shareDescriptionWb, shareWbBody, shareimg;
    private CountDownTimer mCountDownTimer;
    /**
     * Countdown in milliseconds, as CountDownTimer expects, copied from the latest goods response.
     */
    private long countDownTime = 0;

    @Override
    protected SeckillContract.Presenter createPresenter() {
        return new SeckillPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seckill;
    }

    @Override
    protected void initView() {
        initRv();
    }

    private void initRv() {
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSeckill.setLayoutManager(manager);
        rvSeckill.setHasFixedSize(true);
        adapter = new SeckillAdapter();
        // Inflated with the list as parent but not attached, so the adapter can own it as a
        // header. It stays hidden until an upcoming slot is selected.
        headView = getLayoutInflater().inflate(R.layout.headview_seckill, rvSeckill, false);
        tvCountDownTime = headView.findViewById(R.id.tv_item_seckill_downtime);
        adapter.addHeaderView(headView);
        rvSeckill.setAdapter(adapter);
        headView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        //请求分享信息
        mPresenter.getSeckillShare();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index is used directly as an index into timeList, so this relies on
                // setTabData adding tabs in timeList order.
                SeckillTimeBean.DataBean bean = timeList.get(tab.getPosition());
                if (bean != null) {
                    currentTimeId = bean.getActivityId();
                    String current = bean.getCurrent();
                    // A state other than "0", "1" or "2" leaves isWillSeckill at its previous
                    // value.
                    switch (current) {
                        case "0"://抢购结束
                            isWillSeckill = false;
                            break;
                        case "1"://正在抢购
                            isWillSeckill = false;
                            break;
                        case "2"://即将开抢
                            isWillSeckill = true;
                            break;
                    }
                    isShowHeadView();
                    adapter.setIsWillSeckill(isWillSeckill);
                    // Paging restarts and the previous slot's goods are cleared before the
                    // request, so the new page 1 is not appended after the old slot's rows.
                    currentPage = 1;
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
                    getSeckillGoods();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        refreshSeckill.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, rvSeckill);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes goodsList, the same list object the adapter was given by
                // setNewData.
                GoodsDetailActivity.start(mContent, goodsList.get(position).getGoodsId());
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh spinner is closed at once, without waiting for the new data.
        refreshLayout.finishRefresh();
        updateListData();
    }

    private void updateListData() {
        currentPage = 1;
        timeList.clear();
        goodsList.clear();
        // The goods request does not wait for the new time slots; it uses the currentTimeId left
        // by the last tab selection.
        getSeckillTimes();
        getSeckillGoods();
    }


    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, calls request pages 2 and 3, and the next call ends loading.
        if (currentPage == totalPage) {
            adapter.loadMoreEnd();
        } else {
            currentPage++;
            getSeckillGoods();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getSeckillTimes();
    }

    /**
     * 获取限时抢购的时间区间接口
     */
    private void getSeckillTimes() {
        mPresenter.getSeckillTimes();
    }

    /**
     * 获取限时抢购的商品接口
     */
    private void getSeckillGoods() {
        mPresenter.getSeckillGoodsList(currentTimeId, String.valueOf(currentPage), String.valueOf(pageSize));
    }

    /**
     * 设置时间区间
     */
    public void setTabData() {
        if (timeList.size() > 0) {
            // Tabs are not rebuilt when the slot count is unchanged, so new titles or states for
            // the same number of slots are not shown until the count changes.
            if (tabSize != timeList.size()) {
                if (timeList.size() > 1) {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                }
                tabLayout.cleanAllTab();
                tabSize = 0;
                int position = 0;
                for (int i = 0; i < timeList.size(); i++) {
                    tabSize++;
                    SeckillTimeBean.DataBean bean = timeList.get(i);
                    if (bean != null) {
                        // If several slots are flagged default, the last one wins; if none is, the
                        // first tab is selected.
                        if (bean.getDefaults().equals("1")) {
                            position = i;
                        }
                        String current = bean.getCurrent();
                        String title = "";
                        switch (current) {
                            case "0"://抢购结束
                                // This loop also overwrites isWillSeckill with each slot's state
                                // in turn, leaving the state of the last non-null slot.
                                isWillSeckill = false;
                                title = "已开抢";
                                break;
                            case "1"://正在抢购
                                isWillSeckill = false;
                                title = "正在抢购";
                                break;
                            case "2"://即将开抢
                                isWillSeckill = true;
                                title = "即将开抢";
                                break;
                        }
                        tabLayout.addTab(bean.getScene(), title);
                    }
                }
                //设置默认的标签
                tabLayout.setSelect(position);
            }
        }
    }

    private void isShowHeadView() {
        if (isWillSeckill) {
            headView.setVisibility(View.VISIBLE);
        } else {
            headView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSeckillTimesSuccess(SeckillTimeBean seckillTimeBean) {
        // A null list keeps the existing slots and tabs unchanged.
        List<SeckillTimeBean.DataBean> list = seckillTimeBean.getData();
        if (list != null) {
            timeList.clear();
            timeList.addAll(list);
            setTabData();
        }
    }

    @Override
    public void getSeckillGoodsListSuccess(SeckillGoodsBean seckillGoodsBean) {
        SeckillGoodsBean.DataBean data = seckillGoodsBean.getData();
        if (data != null) {
            countDownTime = data.getCountdown();
            // Records are appended, not replaced, so goodsList must be cleared before page 1 is
            // requested. setNewData receives the same list object each time.
            goodsList.addAll(data.getRecords());
            adapter.setNewData(goodsList);
            totalPage = Integer.valueOf(data.getPages());

            // Each page response restarts the countdown from its own countdown value. For a slot
            // that is not upcoming, any running timer is stopped.
            if (isWillSeckill) {
                destoryCountDown();
                startCountDownTimer();
            } else {
                destoryCountDown();
            }
        }
        // Runs even when data is null, so the load-more indicator is released either way.
        adapter.loadMoreComplete();
    }

    @Override
    public void getSeckillShareSuccess(SeckillShareBean bean) {
        ShareDataBean data = bean.getData().getShareData();
        share.setVisibility(View.VISIBLE);
        shareUrl = data.getUrl();
        shareTitle = data.getShare_title_wx();
        shareDescriptionWx = data.getShare_text_other_wx();
        shareDescriptionWb = data.getShare_text_other_wb();
        shareimg = data.getShare_pic_wx();
    }

    private void startCountDownTimer() {
        // Ticks once per second. For example, 90000 ms gives about 90 updates of the header text
        // before onFinish shows the timeout text.
        mCountDownTimer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvCountDownTime != null) {
                    tvCountDownTime.setText("开抢倒计时：" + MyUtils.millisToStringShort(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                if (tvCountDownTime != null) {
                    tvCountDownTime.setText("已超时");
                }
            }
        };
        mCountDownTimer.start();
    }

    @OnClick({R.id.iv_seckill_finish, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_seckill_finish:
                finish();
                break;
            case R.id.share:
                // Clicks do nothing until share data with a non-empty url has arrived.
                if (!TextUtils.isEmpty(shareUrl)) {
                    ShareUtils.getInstance(this).initPop(this).shareByWeb(shareTitle, shareDescriptionWx, shareDescriptionWb, shareUrl, shareimg).open();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Cancelling stops the timer from updating the header after the screen is gone.
            destoryCountDown();
        }
    }

    public void destoryCountDown() {
        // Clearing the reference makes repeated calls do nothing, since onDestroy and each goods
        // response may both call this.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, SeckillActivity.class));
    }
}
