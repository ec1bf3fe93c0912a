/*
 * Base of the MVP screens: the activity is its presenter's IBaseView, gets a new presenter from
 * createPresenter on each onCreate, and undoes the RxBus registration and view binding in
 * onDestroy.
 */
package com.dravador.android.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen base: sets the layout, binds the views, registers on the RxBus, then runs
 * initView, initListener and initData in that order.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity implements IBaseView {
    protected P mPresenter;
    protected Context mContent;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContent = this;
        setContentView(getLayoutId());
        // The layout must be set first, since ButterKnife looks the views up in it.
        unbinder = ButterKnife.bind(this);
        RxBus.get().register(this);
        // Made before the three hooks, so initView, initListener and initData can already use
        // mPresenter.
        mPresenter = createPresenter();
        initView();
        initListener();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before unbinding, so no bus event reaches the screen after its view
        // fields are cleared.
        RxBus.get().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
