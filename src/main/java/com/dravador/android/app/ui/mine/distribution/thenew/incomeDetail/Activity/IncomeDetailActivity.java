/*
 * Shows income detail as two pager pages, all income and frozen income, with a tab strip of two
 * text labels and two indicator images kept in step with the page. Tab taps move the pager and
 * page changes restyle the tabs, so both paths end in the same state. The frozen page's data loads
 * on demand through getFxAccount on the first visit to page 1. frozenLoaded guards that call so it
 * runs once per activity instance. The tixing view opens the message list, and the back view
 * finishes the activity.
 */
package com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravador.android.app.R;
import com.dravador.android.app.base.BaseActivity;
import com.dravador.android.app.base.IBasePresenter;
import com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.AllFragment.AllIncomeFragment;
import com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.ForzenFragment.ForzenIncomeFragment;
import com.dravador.android.app.ui.mine.message.MessageListActivity;

import java.util.ArrayList;

public class IncomeDetailActivity extends BaseActivity {
    @BindView(R.id.tixing)
    ImageView tixing;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_indicate_0)
    ImageView ivIndicate0;
    @BindView(R.id.iv_indicate_1)
    ImageView ivIndicate1;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_no)
    TextView tvNo;
    /**
     * The pager adapter gets these same instances, so the frozen-page load can be triggered
     * straight on frozenIncomeFragment.
     */
    AllIncomeFragment allIncomeFragment;
    ForzenIncomeFragment frozenIncomeFragment;

    /**
     * Whichever runs first, the tab tap or the page-change callback, sets this flag, so
     * getFxAccount is called at most once. The flag starts false again after recreation.
     */
    boolean frozenLoaded=false;
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }
    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_incomedetails;
    }

    @Override
    protected void initView() {

        // New instances are made first, and each is kept only if the fragment manager holds no
        // restored fragment of that class.
        allIncomeFragment = new AllIncomeFragment();
        frozenIncomeFragment = new ForzenIncomeFragment();
        // After a recreation the pager shows the pages the fragment manager restored, so these
        // fields take those.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof AllIncomeFragment) {
                allIncomeFragment = (AllIncomeFragment) restored;
            } else if (restored instanceof ForzenIncomeFragment) {
                frozenIncomeFragment = (ForzenIncomeFragment) restored;
            }
        }
        // The order fixes the page indexes: 0 is all income and 1 is frozen income, matching the
        // tab handling and the page titles.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(allIncomeFragment);
        fragments.add(frozenIncomeFragment);
        MenuAdapter adapter = new MenuAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(0);
        // Page 0 is set before the listener is added, so onPageSelected does not fire for the
        // start page and the tabs keep their layout-defined look.
        viewpager.setCurrentItem(0);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one indicator is visible: position 0 shows the first, and any other
                // position shows the second.
                ivIndicate0.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                ivIndicate1.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                if(position==0){
                    tvAll.setTextColor(getResources().getColor(R.color.black_313131));
                    tvNo.setTextColor(getResources().getColor(R.color.white_999999));
                }
               else {
                    tvNo.setTextColor(getResources().getColor(R.color.black_313131));
                    tvAll.setTextColor(getResources().getColor(R.color.white_999999));
                    // Swiping to page 1 triggers the frozen load the first time.
                    if(!frozenLoaded){
                        frozenLoaded=true;
                        frozenIncomeFragment.getFxAccount();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.imavBack,R.id.tixing, R.id.tv_all, R.id.tv_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imavBack:
                finish();
                break;
            case R.id.tixing:
                MessageListActivity.start(this);
                break;
            case R.id.tv_all:
                // onPageSelected also sets these colors. They are repeated here because
                // setCurrentItem does not call the listener when the pager is already on that
                // page.
                viewpager.setCurrentItem(0);
                tvAll.setTextColor(getResources().getColor(R.color.black_313131));
                tvNo.setTextColor(getResources().getColor(R.color.white_999999));
                break;
            case R.id.tv_no:
                // When this call moves the pager, onPageSelected runs inside setCurrentItem and
                // sets frozenLoaded first. The check below then skips a second load.
                viewpager.setCurrentItem(1);
                tvAll.setTextColor(getResources().getColor(R.color.white_999999));
                tvNo.setTextColor(getResources().getColor(R.color.black_313131));
                if(!frozenLoaded){
                    frozenLoaded=true;
                    frozenIncomeFragment.getFxAccount();
                }
                break;
        }

    }
    public static void start(Context context) {
        Intent intent = new Intent(context, IncomeDetailActivity.class);
        context.startActivity(intent);
    }
    /**
     * The activity never calls setResult, so on finish the caller receives the default canceled
     * result.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, IncomeDetailActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Serves the fixed fragment list by index. As a state pager adapter it may destroy off-screen
     * pages and save their state, while getItem keeps returning the same instances.
     */
    class MenuAdapter extends FragmentStatePagerAdapter {

        private ArrayList<Fragment> fragments;

        public MenuAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> fragments) {
            super(supportFragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the frozen-income title.
            return position == 0 ? "全部收入" : "冻结收入";
        }
    }
}
