/*
 * Connects IncomeDetailActivity's annotated fields to views in its layout and routes clicks on
 * four views to onViewClicked, then undoes both in unbind. The constructor must run after the
 * layout is set, because every lookup is required and fails when a view is absent. unbind may run
 * only once.
 */
package com.dravador.android.app.ui.mine.distribution.thenew.incomeDetail.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravador.android.app.R;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  /**
   * Views that hold click listeners are kept so unbind can detach them. imavBack has a listener
   * but no field on the activity.
   */
  private View tixingClick;
  private View tvAllClick;
  private View tvNoClick;
  private View imavBackClick;

  @UiThread
  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target) {
    // Without an explicit root, the lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeDetailActivity_ViewBinding(final IncomeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing or the view has
    // the wrong type, naming the field or method that needed it.
    view = Utils.findRequiredView(source, R.id.tixing, "field 'tixing' and method 'onViewClicked'");
    target.tixing = Utils.castView(view, R.id.tixing, "field 'tixing'", ImageView.class);
    tixingClick = view;
    // The debouncing listener drops a repeat click until the main thread re-enables clicks, then
    // calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ivIndicate0 = Utils.findRequiredViewAsType(source, R.id.iv_indicate_0, "field 'ivIndicate0'", ImageView.class);
    target.ivIndicate1 = Utils.findRequiredViewAsType(source, R.id.iv_indicate_1, "field 'ivIndicate1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'tvNo' and method 'onViewClicked'");
    target.tvNo = Utils.castView(view, R.id.tv_no, "field 'tvNo'", TextView.class);
    tvNoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imavBack, "method 'onViewClicked'");
    imavBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the check above and throws.
    this.target = null;

    target.tixing = null;
    target.viewpager = null;
    target.ivIndicate0 = null;
    target.ivIndicate1 = null;
    target.tvAll = null;
    target.tvNo = null;

    // Detaching the listeners drops the click closures' references to the activity.
    tixingClick.setOnClickListener(null);
    tixingClick = null;
    tvAllClick.setOnClickListener(null);
    tvAllClick = null;
    tvNoClick.setOnClickListener(null);
    tvNoClick = null;
    imavBackClick.setOnClickListener(null);
    imavBackClick = null;
  }
}
