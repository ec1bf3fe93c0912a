/*
 * ButterKnife binding for SeckillActivity. The constructor finds each required view in the source
 * view and assigns it to the activity's field, throwing if a view is missing or of the wrong type.
 * It also attaches debounced click listeners to the back and share images. unbind clears those
 * fields and listeners and may run only once.
 */
package com.dravador.android.app.ui.home.seckill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravador.android.app.R;
import com.dravador.android.app.widget.myview.SeckillTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the flash-sale views and sends clicks on the back and share buttons to onClick.
 */
public class SeckillActivity_ViewBinding implements Unbinder {
  private SeckillActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View ivSeckillFinishView;

  private View shareView;

  public SeckillActivity_ViewBinding(SeckillActivity target) {
    // With no source given, the activity's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public SeckillActivity_ViewBinding(final SeckillActivity target, View source) {
    this.target = target;

    View view;
    target.refreshSeckill = Utils.findRequiredViewAsType(source, R.id.refresh_seckill, "field 'refreshSeckill'", SmartRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_seckill, "field 'tabLayout'", SeckillTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_seckill_finish, "field 'ivSeckillFinish' and method 'onClick'");
    target.ivSeckillFinish = Utils.castView(view, R.id.iv_seckill_finish, "field 'ivSeckillFinish'", ImageView.class);
    ivSeckillFinishView = view;
    // The debouncing listener ignores clicks until the first click's handling is done, so a double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvSeckill = Utils.findRequiredViewAsType(source, R.id.rv_seckill, "field 'rvSeckill'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SeckillActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshSeckill = null;
    target.tabLayout = null;
    target.ivSeckillFinish = null;
    target.share = null;
    target.rvSeckill = null;

    ivSeckillFinishView.setOnClickListener(null);
    ivSeckillFinishView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
